package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

/**
 * Order counters per state, each delivered as a String; parse them before adding or comparing.
 */
public class GetOrderStatusNum extends ReceiveBaseCommand {

    @c_2(a = "wait_pay")
    public String waitPay;
    @c_2(a = "wait_ship")
    public String waitShip;
    @c_2(a = "wait_comment")
    public String waitComment;
    @c_2(a = "wait_complete_ship")
    public String waitCompleteShip;
}
