package com.nordenex.vshopbuyer.Model.Receive.Public;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Login reply, which also nests the shop details under shop_info.
 */
public class Login extends ReceiveBaseCommand implements Serializable {
    @c_2(a = "id")
    public String id;
    @c_2(a = "nickname")
    public String nickname;
    @c_2(a = "avatar_m")
    public String avatarM;
    @c_2(a = "phone")
    public String phone;
    @c_2(a = "sex")
    public String sex;
    @c_2(a = "regip")
    public String regip;
    @c_2(a = "regtime")
    public String regtime;
    @c_2(a = "register_from")
    public String registerFrom;
    @c_2(a = "phone_country")
    public String phoneCountry;
    @c_2(a = "avatar_s")
    public String avatarS;
    @c_2(a = "avatar_b")
    public String avatarB;
    @c_2(a = "web_login_cookie")
    public String webLoginCookie;
    @c_2(a = "status")
    public String status;
    @c_2(a = "shop_id")
    public String shopId;
    @c_2(a = "access_token")
    public String accessToken;
    @c_2(a = "bind")
    public String bind;
    @c_2(a = "shop_info")
    public ShopInfo shopInfo;

    /**
     * ryToken has no JSON annotation, so parsing never fills it and it must be set separately.
     */
    public String ryToken;
}
