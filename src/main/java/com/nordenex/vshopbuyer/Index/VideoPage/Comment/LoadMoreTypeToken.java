/*
 * Gson type token that carries the full generic type BaseDataResult<CommentList>, so a load-more
 * response can be parsed into it.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentList;

class LoadMoreTypeToken extends TypeToken<BaseDataResult<CommentList>> {
    final CommentListDialog dialog;

    LoadMoreTypeToken(CommentListDialog dialog) {
        this.dialog = dialog;
    }
}
