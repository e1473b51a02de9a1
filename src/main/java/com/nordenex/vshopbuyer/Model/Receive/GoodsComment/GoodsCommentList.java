/*
 * Gson model for one page of goods reviews and the cursor to fetch the next page.
 */
package com.nordenex.vshopbuyer.Model.Receive.GoodsComment;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentList extends ReceiveBaseCommand implements Serializable{

    @SerializedName("next")
    public String next;
    @SerializedName("list")
    public List<GoodsCommentItem> list;
}
