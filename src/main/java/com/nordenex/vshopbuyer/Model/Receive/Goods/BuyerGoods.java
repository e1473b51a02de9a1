/*
 * Gson model for one goods line as the buyer sees it, used across cart, order and review data.
 * Most fields map JSON keys via @SerializedName; comment and score are filled in locally for a
 * review. Which fields are present depends on the response it came from.
 */
package com.nordenex.vshopbuyer.Model.Receive.Goods;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class BuyerGoods extends ReceiveBaseCommand implements Serializable {

    public String comment;
    /**
     * New instances start at 5, and a "score" key in parsed JSON overwrites that.
     */
    public int score = 5;

    @SerializedName("id")
    public String id;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("attribute_id")
    public String attributeId;
    @SerializedName("title")
    public String title;
    @SerializedName("cover_s")
    public String coverS;
    @SerializedName("cover_m")
    public String coverM;
    @SerializedName("cover_b")
    public String coverB;
    @SerializedName("cover_resolution")
    public String coverResolution;
    @SerializedName("postage")
    public String postage;
    @SerializedName("price")
    public String price;
    @SerializedName("stocks")
    public String stocks;
    @SerializedName("shop_info")
    public ShopInfo shopInfo;
    /**
     * Quantity for this line as a string; buy_num below is a separate key.
     */
    @SerializedName("num")
    public String num;
    @SerializedName("attribute")
    public String attribute;

    @SerializedName("en_goods_id")
    public String enGoodsId;
    @SerializedName("en_id")
    public String enId;
    @SerializedName("m_url")
    public String mUrl;
    @SerializedName("to_im_uid")
    public String toImUid;

    @SerializedName("attribute_name")
    public String attributeName;

    @SerializedName("buy_price")
    public String buyPrice;

    /**
     * Reuses the shipping type nested in OrderInfo rather than a type of its own.
     */
    @SerializedName("ship_info")
    public OrderInfo.ShipInfo shipInfo;

    @SerializedName("buy_num")
    public String buyNum;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("status_desc")
    public String statusDesc;
    @SerializedName("status")
    public String status;
    @SerializedName("addtime")
    public String addtime;
}
