/*
 * Gson type token giving OrderApi.confirmOrder its BaseResult reply type.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

final class ConfirmOrderResultType extends TypeToken<BaseResult> {
}
