package com.nordenex.vshopbuyer.Model.Send.BuyerAddress;

import com.nordenex.vshopbuyer.Model.Send.SendBaseCommand;

/**
 * 添加收货地址请求类
 */
public class SendAddAddress extends SendBaseCommand {
    /**
     * $access_token	API授权码
     * $username	收货人姓名
     * $phone	收货人手机号码
     * $province	省份
     * $city	城市
     * $district	区县
     * $is_default	是否默认收货地址
     * $addtime	添加时间
     * $detail	详细地址
     * $zipcode	邮编
     */
    public String access_token;
    /**
     * Every field is a String, so is_default and addtime are sent as text, not as a boolean or a
     * timestamp.
     */
    public String username; //收货人姓名
    public String phone;    //收货人手机号
    public String province; //省份
    public String city;     //城市
    public String district; //区县
    public String is_default;//是否默认收货地址
    public String addtime;  //添加时间
    public String detail;   //详细地址
    public String zipcode;  //邮编

}
