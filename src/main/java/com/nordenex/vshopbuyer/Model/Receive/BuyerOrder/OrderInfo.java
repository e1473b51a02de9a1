/*
 * Gson model for one order as sent by the server. It holds ids, status, buyer address, money
 * fields and timestamps as strings, plus nested objects for shipping (ShipInfo), refund
 * (RefundInfo), the shop (ShopInfo) and the ordered goods (a list of BuyerGoods). OrderList holds
 * a list of these, so the same mapping covers both a single order and each entry of an order list.
 * Keys missing from the response leave their fields null. Nested objects absent from the response
 * stay null rather than being created empty.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets an order be Java-serialized, but that only succeeds if every non-null nested
 * object is serializable. ShipInfo and RefundInfo are; BuyerGoods and ShopInfo depend on their own
 * declarations.
 */
public class OrderInfo extends ReceiveBaseCommand implements Serializable{
    @SerializedName("id")
    public String id;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("out_trade_no")
    public String outTradeNo;
    @SerializedName("shop_id")
    public String shopId;
    @SerializedName("uid")
    public String uid;
    @SerializedName("to_uid")
    public String toUid;
    @SerializedName("to_im_uid")
    public String toImUid;
    /**
     * status and status_desc are separate keys, each filled only from its own JSON value.
     * RefundInfo carries its own status, which Gson fills independently of this one.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("status_desc")
    public String statusDesc;
    @SerializedName("repeat_pay_status")
    public String repeatPayStatus;
    @SerializedName("has_comment")
    public String hasComment;
    @SerializedName("title")
    public String title;
    @SerializedName("from")
    public String from;
    @SerializedName("address_id")
    public String addressId;
    @SerializedName("order_username")
    public String orderUsername;
    @SerializedName("order_phone")
    public String orderPhone;
    @SerializedName("order_address")
    public String orderAddress;
    @SerializedName("shop_en_id")
    public String shopEnId;
    /**
     * goods_price, postage, discount and close_income_money are all strings. Computing a total
     * means parsing each one first and handling null for any key the server omitted.
     */
    @SerializedName("goods_price")
    public String goodsPrice;
    @SerializedName("postage")
    public String postage;
    @SerializedName("discount")
    public String discount;
    @SerializedName("close_income_money")
    public String closeIncomeMoney;
    @SerializedName("remarks")
    public String remarks;
    @SerializedName("pay")
    public String pay;
    @SerializedName("paytype")
    public String paytype;
    @SerializedName("paytime")
    public String paytime;
    @SerializedName("shiptime")
    public String shiptime;
    @SerializedName("closetime")
    public String closetime;
    @SerializedName("addtime")
    public String addtime;
    @SerializedName("update_time")
    public String updateTime;
    /**
     * Read like the other timestamps, as an unparsed string. Comparing it with paytime or
     * closetime needs both parsed the same way.
     */
    @SerializedName("current_time")
    public String currentTime;
    @SerializedName("ship_info")
    public ShipInfo shipInfo;
    /**
     * Filled from the goods_list array with one BuyerGoods per element. Gson builds an ArrayList
     * for a List field.
     */
    @SerializedName("goods_list")
    public List<BuyerGoods> goodsList;
    @SerializedName("shop_info")
    public ShopInfo shopInfo;
    @SerializedName("refund_info")
    public RefundInfo refundInfo;


    /**
     * Shipping details. This class and its nested classes are Serializable, so an OrderInfo with
     * shipInfo set can be serialized.
     */
    public static class ShipInfo implements Serializable{
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("logistics_type")
        public String logisticsType;
        @SerializedName("logistics_no")
        public String logisticsNo;
        @SerializedName("logistics_url")
        public String logisticsUrl;
        @SerializedName("logistics_name")
        public LogisticsName logisticsName;
        @SerializedName("lstate")
        public String lstate;
        @SerializedName("addtime")
        public String addtime;

        /**
         * A nested class because logistics_name is read from a JSON object, not from a string.
         */
        public static class LogisticsName implements Serializable {
            @SerializedName("id")
            public String id;
            @SerializedName("py")
            public String py;
            @SerializedName("name")
            public String name;
            @SerializedName("phone")
            public String phone;
        }
    }

    /**
     * Serializable, so an OrderInfo with refundInfo set can be serialized.
     */
    public static class RefundInfo implements Serializable{
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("shop_id")
        public String shopId;
        @SerializedName("uid")
        public String uid;
        @SerializedName("to_uid")
        public String toUid;
        @SerializedName("reason_type")
        public String reasonType;
        @SerializedName("reason")
        public String reason;
        @SerializedName("is_refund")
        public String isRefund;
        @SerializedName("paytype")
        public String paytype;
        /**
         * Refund money, like the order's own money fields, is a string that must be parsed before
         * use.
         */
        @SerializedName("money")
        public String money;
        @SerializedName("status")
        public String status;
        @SerializedName("opt_time")
        public String optTime;
        @SerializedName("opt_uid")
        public String optUid;
        @SerializedName("addtime")
        public String addtime;
    }
}
