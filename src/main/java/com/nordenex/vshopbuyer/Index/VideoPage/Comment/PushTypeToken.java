/*
 * Gson type token for the plain BaseResult returned by a comment post.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

class PushTypeToken extends TypeToken<BaseResult> {
    final CommentPushDialog dialog;

    PushTypeToken(CommentPushDialog dialog) {
        this.dialog = dialog;
    }
}
