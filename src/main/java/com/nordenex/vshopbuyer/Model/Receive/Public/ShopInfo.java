/*
 * Shop details nested inside Login and Register under shop_info; it extends no base class and
 * implements Serializable, which lets a serialized Login carry it. Every value is a string, so
 * coordinates, counts and flags must be parsed before use.
 */
package com.nordenex.vshopbuyer.Model.Receive.Public;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopInfo implements Serializable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("shop_id")
    public String shopId;
    @SerializedName("name")
    public String name;
    @SerializedName("style")
    public String style;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;
    @SerializedName("address")
    public String address;
    @SerializedName("tel")
    public String tel;
    /**
     * lng and lat arrive as strings and a missing key leaves null, so parsing must handle both
     * before any numeric use.
     */
    @SerializedName("lng")
    public String lng;
    @SerializedName("lat")
    public String lat;
    @SerializedName("avatar_m")
    public String avatarM;
    @SerializedName("avatar_s")
    public String avatarS;
    @SerializedName("avatar_b")
    public String avatarB;
    @SerializedName("status")
    public String status;
    @SerializedName("pay_bank_id")
    public String payBankId;
    @SerializedName("score")
    public String score;
    @SerializedName("addtime")
    public String addtime;
    /**
     * total_goods and onsale_goods are counts sent as strings.
     */
    @SerializedName("total_goods")
    public String totalGoods;
    @SerializedName("onsale_goods")
    public String onsaleGoods;
    @SerializedName("en_id")
    public String enId;
    @SerializedName("to_im_uid")
    public String toImUid;
    /**
     * is_guarantee and is_seven_refund hold flag values as strings; the allowed values are not
     * defined in this class.
     */
    @SerializedName("is_guarantee")
    public String isGuarantee;
    @SerializedName("is_seven_refund")
    public String isSevenRefund;
    @SerializedName("weixin_no_id")
    public String weixinNoId;
    @SerializedName("m_url")
    public String mUrl;
    @SerializedName("share_url")
    public String shareUrl;
    /**
     * web_login_cookie also appears at the top level of Login; the two are parsed independently.
     */
    @SerializedName("web_login_cookie")
    public String webLoginCookie;
}
