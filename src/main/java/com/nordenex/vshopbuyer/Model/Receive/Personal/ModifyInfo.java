package com.nordenex.vshopbuyer.Model.Receive.Personal;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

/**
 * Reply to an info change holding only the access token.
 */
public class ModifyInfo extends ReceiveBaseCommand {

    @c_2(a = "access_token")
    public String accessToken;

}
