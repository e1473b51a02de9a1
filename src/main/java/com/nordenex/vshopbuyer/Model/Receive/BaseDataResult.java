package com.nordenex.vshopbuyer.Model.Receive;

import com.a.a.a.c_2;

public class BaseDataResult<T> extends BaseResult {

    @c_2(a = "data")
    public T data;

}
