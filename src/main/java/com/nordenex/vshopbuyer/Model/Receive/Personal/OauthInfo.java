package com.nordenex.vshopbuyer.Model.Receive.Personal;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Every field is a string, including time and expire, so callers parse them if they need numbers.
 */
public class OauthInfo extends ReceiveBaseCommand implements Serializable {
    @c_2(a = "type")
    public String type;
    @c_2(a = "bind_id")
    public String bindId;
    @c_2(a = "union_id")
    public String unionId;
    @c_2(a = "uid")
    public String uid;
    @c_2(a = "phone")
    public String phone;
    @c_2(a = "status")
    public String status;
    @c_2(a = "time")
    public String time;
    @c_2(a = "bind_nickname")
    public String bindNickname;
    @c_2(a = "oauth_token")
    public String oauthToken;
    @c_2(a = "expire")
    public String expire;
}
