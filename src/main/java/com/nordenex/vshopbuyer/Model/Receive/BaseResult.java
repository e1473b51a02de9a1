package com.nordenex.vshopbuyer.Model.Receive;

import com.a.a.a.c_2;

public class BaseResult {

    @c_2(a = "msg")
    public String msg;
    @c_2(a = "status")
    public int status;

}
