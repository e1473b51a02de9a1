/*
 * Gson type token for BaseDataResult<MyLikes>, used by getMyLikes.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerLike.MyLikes;

final class MyLikesType extends com.google.gson.reflect.TypeToken<BaseDataResult<MyLikes>> {
}
