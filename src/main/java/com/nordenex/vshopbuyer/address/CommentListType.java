package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentListByTime;

/**
 * Response shape for getCommentsByVideo: BaseDataResult wrapping CommentListByTime.
 */
final class CommentListType extends com.a.a.c.a_2<BaseDataResult<CommentListByTime>> {
}
