/*
 * Gson type token that carries the full generic type BaseDataResult<CommentList>, so the
 * first-page response can be parsed into it.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentList;

class InitTypeToken extends TypeToken<BaseDataResult<CommentList>> {
    final CommentListDialog dialog;

    InitTypeToken(CommentListDialog dialog) {
        this.dialog = dialog;
    }
}
