package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

/**
 * Superclass argument is the plain BaseResult, with no data payload.
 */
final class ResultTypeSix extends com.google.gson.reflect.TypeToken<BaseResult> {
}
