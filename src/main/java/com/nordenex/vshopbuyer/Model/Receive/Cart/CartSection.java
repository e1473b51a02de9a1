/*
 * Gson model for one shop's group in the cart, with that shop's info, its goods and the
 * server-computed totals. The totals arrive as strings and are shown as sent; nothing here sums
 * goodsList.
 */
package com.nordenex.vshopbuyer.Model.Receive.Cart;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

public class CartSection extends ReceiveBaseCommand implements Serializable{

    @SerializedName("shop_id")
    public String shopId;
    @SerializedName("shop_info")
    public ShopInfo shopInfo;
    /**
     * Total amount to pay and total postage for this shop, as computed by the server.
     */
    @SerializedName("total_pay")
    public String totalPay;
    @SerializedName("total_postage")
    public String totalPostage;
    @SerializedName("total_num")
    public String totalNum;
    @SerializedName("goods_list")
    public List<BuyerGoods> goodsList;
}
