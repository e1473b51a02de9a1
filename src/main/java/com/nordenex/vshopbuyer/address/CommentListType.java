package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentListByTime;

/**
 * Response shape for getCommentsByVideo: BaseDataResult wrapping CommentListByTime.
 */
final class CommentListType extends com.google.gson.reflect.TypeToken<BaseDataResult<CommentListByTime>> {
}
