/*
 * Gson model for one purchasable variant of a goods item, with its own price, stock and sales
 * count as strings. It neither extends ReceiveBaseCommand nor implements Serializable, unlike the
 * other models here.
 */
package com.nordenex.vshopbuyer.Model.Receive.Goods;

import com.google.gson.annotations.SerializedName;

public class Attribute {

    @SerializedName("id")
    public String id;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("attribute_name")
    public String attributeName;
    @SerializedName("price")
    public String price;
    @SerializedName("sale_num")
    public String saleNum;
    @SerializedName("stocks")
    public String stocks;
    @SerializedName("status")
    public String status;
    @SerializedName("addtime")
    public String addtime;
    @SerializedName("attribute_cat")
    public String attributeCat;


}
