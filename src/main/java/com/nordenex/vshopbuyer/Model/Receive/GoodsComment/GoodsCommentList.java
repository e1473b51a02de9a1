package com.nordenex.vshopbuyer.Model.Receive.GoodsComment;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

/**
 * One page of goods comments; next is carried for requesting the following page.
 */
public class GoodsCommentList extends ReceiveBaseCommand implements Serializable{

    @c_2(a = "next")
    public String next;
    @c_2(a = "list")
    public List<GoodsCommentItem> list;
}
