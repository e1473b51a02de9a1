package com.nordenex.vshopbuyer.Model.Receive.Goods;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

/**
 * One page of goods; next is kept for requesting the following page.
 */
public class GoodsList extends ReceiveBaseCommand implements Serializable{

    @c_2(a = "next")
    public String next;
    @c_2(a = "list")
    public List<Goods> list;
}
