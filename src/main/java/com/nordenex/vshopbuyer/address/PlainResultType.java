/*
 * Gson type token for a bare BaseResult reply with no data payload.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

final class PlainResultType extends com.google.gson.reflect.TypeToken<BaseResult> {
}
