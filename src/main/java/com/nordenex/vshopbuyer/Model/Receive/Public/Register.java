/*
 * Gson target with the same keys and field names as Login, including the nested ShopInfo, but
 * without ryToken and without Serializable, so a parsed Register cannot be passed where a
 * Serializable is required.
 */
package com.nordenex.vshopbuyer.Model.Receive.Public;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class Register  extends ReceiveBaseCommand {
    @SerializedName("id")
    public String id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar_m")
    public String avatarM;
    @SerializedName("phone")
    public String phone;
    @SerializedName("sex")
    public String sex;
    @SerializedName("regip")
    public String regip;
    @SerializedName("regtime")
    public String regtime;
    @SerializedName("register_from")
    public String registerFrom;
    @SerializedName("phone_country")
    public String phoneCountry;
    @SerializedName("avatar_s")
    public String avatarS;
    @SerializedName("avatar_b")
    public String avatarB;
    @SerializedName("web_login_cookie")
    public String webLoginCookie;
    @SerializedName("status")
    public String status;
    @SerializedName("shop_id")
    public String shopId;
    /**
     * Same access_token key as Login, parsed independently into this object.
     */
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("bind")
    public String bind;
    /**
     * Left null when the reply has no shop_info key.
     */
    @SerializedName("shop_info")
    public ShopInfo shopInfo;
}
