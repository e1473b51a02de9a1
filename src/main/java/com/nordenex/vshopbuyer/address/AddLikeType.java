/*
 * Gson type token for a bare BaseResult reply, used by addLike.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

final class AddLikeType extends com.google.gson.reflect.TypeToken<BaseResult> {
}
