package com.nordenex.vshopbuyer.Model.Receive.Goods;

import com.a.a.a.c_2;

/**
 * One purchasable variant of a goods item; price, sale count and stock are strings and need
 * parsing before arithmetic.
 */
public class Attribute {

    @c_2(a = "id")
    public String id;
    @c_2(a = "goods_id")
    public String goodsId;
    @c_2(a = "attribute_name")
    public String attributeName;
    @c_2(a = "price")
    public String price;
    @c_2(a = "sale_num")
    public String saleNum;
    @c_2(a = "stocks")
    public String stocks;
    @c_2(a = "status")
    public String status;
    @c_2(a = "addtime")
    public String addtime;
    @c_2(a = "attribute_cat")
    public String attributeCat;


}
