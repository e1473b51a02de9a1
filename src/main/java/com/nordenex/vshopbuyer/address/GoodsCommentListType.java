/*
 * A Gson TypeToken naming BaseDataResult<GoodsCommentList>, whose getType() tells getGoodsComments
 * which generic type to parse its reply into.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.GoodsComment.GoodsCommentList;

final class GoodsCommentListType extends TypeToken<BaseDataResult<GoodsCommentList>> {
    public GoodsCommentListType() {
    }
}
