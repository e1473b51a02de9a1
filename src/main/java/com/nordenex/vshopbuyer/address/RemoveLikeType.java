/*
 * Gson type token for a bare BaseResult reply, used by removeLike.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

final class RemoveLikeType extends com.google.gson.reflect.TypeToken<BaseResult> {
}
