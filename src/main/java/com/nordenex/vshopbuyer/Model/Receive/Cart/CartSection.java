package com.nordenex.vshopbuyer.Model.Receive.Cart;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

/**
 * Cart items from one shop, with that shop's totals as strings; goodsList holds the items.
 */
public class CartSection extends ReceiveBaseCommand implements Serializable{

    @c_2(a = "shop_id")
    public String shopId;
    @c_2(a = "shop_info")
    public ShopInfo shopInfo;
    @c_2(a = "total_pay")
    public String totalPay;
    @c_2(a = "total_postage")
    public String totalPostage;
    @c_2(a = "total_num")
    public String totalNum;
    @c_2(a = "goods_list")
    public List<BuyerGoods> goodsList;
}
