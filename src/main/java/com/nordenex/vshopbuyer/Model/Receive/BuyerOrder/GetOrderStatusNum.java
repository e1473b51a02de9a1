/*
 * Gson model for four order counts, one per status key. Each is kept as a string that callers
 * parse before comparing or showing it as a number, and a missing key leaves null.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class GetOrderStatusNum extends ReceiveBaseCommand {

    @SerializedName("wait_pay")
    public String waitPay;
    @SerializedName("wait_ship")
    public String waitShip;
    @SerializedName("wait_comment")
    public String waitComment;
    @SerializedName("wait_complete_ship")
    public String waitCompleteShip;
}
