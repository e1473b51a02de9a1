package com.nordenex.vshopbuyer.Model.Receive.Goods;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Goods line as seen by a buyer in the cart or an order; several server shapes map onto this one
 * class, so any field may be absent.
 */
public class BuyerGoods extends ReceiveBaseCommand implements Serializable {

    /**
     * Not mapped from the response; holds the buyer's comment being written on the client.
     */
    public String comment;
    /**
     * Client-side rating that starts at 5 until the buyer changes it.
     */
    public int score = 5;

    @c_2(a = "id")
    public String id;
    @c_2(a = "goods_id")
    public String goodsId;
    @c_2(a = "attribute_id")
    public String attributeId;
    @c_2(a = "title")
    public String title;
    @c_2(a = "cover_s")
    public String coverS;
    @c_2(a = "cover_m")
    public String coverM;
    @c_2(a = "cover_b")
    public String coverB;
    @c_2(a = "cover_resolution")
    public String coverResolution;
    @c_2(a = "postage")
    public String postage;
    @c_2(a = "price")
    public String price;
    @c_2(a = "stocks")
    public String stocks;
    @c_2(a = "shop_info")
    public ShopInfo shopInfo;
    @c_2(a = "num")
    public String num;
    @c_2(a = "attribute")
    public String attribute;

    @c_2(a = "en_goods_id")
    public String enGoodsId;
    @c_2(a = "en_id")
    public String enId;
    @c_2(a = "m_url")
    public String mUrl;
    @c_2(a = "to_im_uid")
    public String toImUid;

    @c_2(a = "attribute_name")
    public String attributeName;

    @c_2(a = "buy_price")
    public String buyPrice;

    /**
     * Uses the ship info type nested in OrderInfo.
     */
    @c_2(a = "ship_info")
    public OrderInfo.ShipInfo shipInfo;

    @c_2(a = "buy_num")
    public String buyNum;
    @c_2(a = "order_id")
    public String orderId;
    @c_2(a = "status_desc")
    public String statusDesc;
    @c_2(a = "status")
    public String status;
    @c_2(a = "addtime")
    public String addtime;
}
