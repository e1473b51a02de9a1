package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerLike.MyLikes;

/**
 * Response shape for getMyLikes: BaseDataResult wrapping MyLikes.
 */
final class MyLikesType extends com.a.a.c.a_2<BaseDataResult<MyLikes>> {
}
