package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so an order can be passed between screens. Every nested type, including BuyerGoods
 * and ShopInfo, must also be serializable, or writing it throws at runtime.
 */
public class OrderInfo extends ReceiveBaseCommand implements Serializable{
    @c_2(a = "id")
    public String id;
    @c_2(a = "goods_id")
    public String goodsId;
    @c_2(a = "out_trade_no")
    public String outTradeNo;
    @c_2(a = "shop_id")
    public String shopId;
    @c_2(a = "uid")
    public String uid;
    @c_2(a = "to_uid")
    public String toUid;
    @c_2(a = "to_im_uid")
    public String toImUid;
    @c_2(a = "status")
    public String status;
    @c_2(a = "status_desc")
    public String statusDesc;
    @c_2(a = "repeat_pay_status")
    public String repeatPayStatus;
    @c_2(a = "has_comment")
    public String hasComment;
    @c_2(a = "title")
    public String title;
    @c_2(a = "from")
    public String from;
    @c_2(a = "address_id")
    public String addressId;
    @c_2(a = "order_username")
    public String orderUsername;
    @c_2(a = "order_phone")
    public String orderPhone;
    @c_2(a = "order_address")
    public String orderAddress;
    @c_2(a = "shop_en_id")
    public String shopEnId;
    /**
     * Money fields arrive as Strings; use a decimal type when summing price, postage and discount
     * so cents stay exact.
     */
    @c_2(a = "goods_price")
    public String goodsPrice;
    @c_2(a = "postage")
    public String postage;
    @c_2(a = "discount")
    public String discount;
    @c_2(a = "close_income_money")
    public String closeIncomeMoney;
    @c_2(a = "remarks")
    public String remarks;
    @c_2(a = "pay")
    public String pay;
    @c_2(a = "paytype")
    public String paytype;
    @c_2(a = "paytime")
    public String paytime;
    @c_2(a = "shiptime")
    public String shiptime;
    @c_2(a = "closetime")
    public String closetime;
    @c_2(a = "addtime")
    public String addtime;
    @c_2(a = "update_time")
    public String updateTime;
    /**
     * The server's own time at the moment of the response, so time comparisons need not rely on
     * the device clock.
     */
    @c_2(a = "current_time")
    public String currentTime;
    /**
     * Nested objects such as this one stay null when the key is absent, so check them before use.
     */
    @c_2(a = "ship_info")
    public ShipInfo shipInfo;
    @c_2(a = "goods_list")
    public List<BuyerGoods> goodsList;
    @c_2(a = "shop_info")
    public ShopInfo shopInfo;
    @c_2(a = "refund_info")
    public RefundInfo refundInfo;


    /**
     * Shipping details. This class and its nested classes are not Serializable, so serializing an
     * OrderInfo whose shipInfo is not null throws NotSerializableException.
     */
    public static class ShipInfo{
        @c_2(a = "order_id")
        public String orderId;
        @c_2(a = "logistics_type")
        public String logisticsType;
        @c_2(a = "logistics_no")
        public String logisticsNo;
        @c_2(a = "logistics_url")
        public String logisticsUrl;
        @c_2(a = "logistics_name")
        public LogisticsName logisticsName;
        @c_2(a = "lstate")
        public String lstate;
        @c_2(a = "addtime")
        public String addtime;

        public static class LogisticsName {
            @c_2(a = "id")
            public String id;
            @c_2(a = "py")
            public String py;
            @c_2(a = "name")
            public String name;
            @c_2(a = "phone")
            public String phone;
        }
    }

    /**
     * Not Serializable, so serializing an OrderInfo fails whenever refundInfo is set.
     */
    public static class RefundInfo{
        @c_2(a = "order_id")
        public String orderId;
        @c_2(a = "shop_id")
        public String shopId;
        @c_2(a = "uid")
        public String uid;
        @c_2(a = "to_uid")
        public String toUid;
        @c_2(a = "reason_type")
        public String reasonType;
        @c_2(a = "reason")
        public String reason;
        @c_2(a = "is_refund")
        public String isRefund;
        @c_2(a = "paytype")
        public String paytype;
        @c_2(a = "money")
        public String money;
        @c_2(a = "status")
        public String status;
        @c_2(a = "opt_time")
        public String optTime;
        @c_2(a = "opt_uid")
        public String optUid;
        @c_2(a = "addtime")
        public String addtime;
    }
}
