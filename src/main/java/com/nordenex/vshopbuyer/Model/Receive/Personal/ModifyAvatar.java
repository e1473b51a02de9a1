/*
 * Gson target for an avatar change reply: three avatar variants under avatar_s, avatar_m and
 * avatar_b, plus status and nickname, all strings that stay null when their key is missing.
 */
package com.nordenex.vshopbuyer.Model.Receive.Personal;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class ModifyAvatar extends ReceiveBaseCommand {

    @SerializedName("avatar_s")
    public String avatarS;
    @SerializedName("avatar_m")
    public String avatarM;
    @SerializedName("avatar_b")
    public String avatarB;
    @SerializedName("status")
    public String status;
    @SerializedName("nickname")
    public String nickname;


}
