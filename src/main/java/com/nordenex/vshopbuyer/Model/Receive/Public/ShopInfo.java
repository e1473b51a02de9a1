package com.nordenex.vshopbuyer.Model.Receive.Public;

import com.a.a.a.c_2;

import java.io.Serializable;

/**
 * All values are strings, including coordinates, counts and flags, so callers convert them before
 * use.
 */
public class ShopInfo implements Serializable {
    @c_2(a = "uid")
    public String uid;
    @c_2(a = "shop_id")
    public String shopId;
    @c_2(a = "name")
    public String name;
    @c_2(a = "style")
    public String style;
    @c_2(a = "province")
    public String province;
    @c_2(a = "city")
    public String city;
    @c_2(a = "district")
    public String district;
    @c_2(a = "address")
    public String address;
    @c_2(a = "tel")
    public String tel;
    /**
     * lng and lat arrive as strings and need parsing before any numeric use.
     */
    @c_2(a = "lng")
    public String lng;
    @c_2(a = "lat")
    public String lat;
    @c_2(a = "avatar_m")
    public String avatarM;
    @c_2(a = "avatar_s")
    public String avatarS;
    @c_2(a = "avatar_b")
    public String avatarB;
    @c_2(a = "status")
    public String status;
    @c_2(a = "pay_bank_id")
    public String payBankId;
    @c_2(a = "score")
    public String score;
    @c_2(a = "addtime")
    public String addtime;
    @c_2(a = "total_goods")
    public String totalGoods;
    @c_2(a = "onsale_goods")
    public String onsaleGoods;
    @c_2(a = "en_id")
    public String enId;
    @c_2(a = "to_im_uid")
    public String toImUid;
    /**
     * These flag fields are kept as raw strings with no boolean conversion here.
     */
    @c_2(a = "is_guarantee")
    public String isGuarantee;
    @c_2(a = "is_seven_refund")
    public String isSevenRefund;
    @c_2(a = "weixin_no_id")
    public String weixinNoId;
    @c_2(a="m_url")
    public String mUrl;
    @c_2(a="share_url")
    public String shareUrl;
    @c_2(a="web_login_cookie")
    public String webLoginCookie;
}
