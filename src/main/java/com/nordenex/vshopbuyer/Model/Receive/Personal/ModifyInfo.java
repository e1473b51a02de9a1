/*
 * Gson target whose only field is the string under access_token; it stays null if the key is
 * absent.
 */
package com.nordenex.vshopbuyer.Model.Receive.Personal;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class ModifyInfo extends ReceiveBaseCommand {

    @SerializedName("access_token")
    public String accessToken;

}
