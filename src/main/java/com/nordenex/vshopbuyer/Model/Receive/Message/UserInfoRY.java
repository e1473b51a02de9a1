/*
 * Gson-bound user profile in which each field takes the JSON key named in its annotation, all read
 * as strings, with three avatar keys suffixed s, m and b; a key that is absent from the reply
 * leaves its field null.
 */
package com.nordenex.vshopbuyer.Model.Receive.Message;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class UserInfoRY  extends ReceiveBaseCommand implements Serializable {

    @SerializedName("uid")
    public String uid;
    @SerializedName("avatar_s")
    public String avatarS;
    @SerializedName("avatar_m")
    public String avatarM;
    @SerializedName("avatar_b")
    public String avatarB;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("status")
    public String status;
    @SerializedName("phone")
    public String phone;
}
