/*
 * Gson model for one page of goods with the next-page cursor.
 */
package com.nordenex.vshopbuyer.Model.Receive.Goods;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

public class GoodsList extends ReceiveBaseCommand implements Serializable{

    @SerializedName("next")
    public String next;
    @SerializedName("list")
    public List<Goods> list;
}
