/*
 * A TypeToken for BaseResult, the reply type that setCollectStatus parses into.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

final class SetCollectStatusType extends TypeToken<BaseResult> {
    public SetCollectStatusType() {
    }
}
