package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

final class BaseResultType2 extends TypeToken<BaseResult> {
    public BaseResultType2() {
    }
}
