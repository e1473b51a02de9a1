/*
 * Describes one page of video comments as Gson decodes it: a next value, the total comment_count,
 * and a list whose entries each hold one comment with its author's uid, nickname and small avatar.
 * The nested class is named List, so the field's type has to be spelled java.util.List to avoid
 * the clash.
 */
package com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

/**
 *获取视频评论列表
 */
public class CommentList extends ReceiveBaseCommand {

    @SerializedName("next")
    public String next;
    @SerializedName("comment_count")
    public String commentCount;
    @SerializedName("list")
    public java.util.List<List> list;

    public static class List {

        @SerializedName("addtime")
        public String addtime;
        @SerializedName("id")
        public String id;
        /**
         * This is kept as a String here, while CommentListByTime reads the same key as an int.
         */
        @SerializedName("show_point")
        public String showPoint;
        @SerializedName("status")
        public String status;
        @SerializedName("to_comment_id")
        public String toCommentId;
        @SerializedName("comment")
        public String comment;
        @SerializedName("video_id")
        public String videoId;
        @SerializedName("video_uid")
        public String videoUid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("uid")
        public String uid;
        @SerializedName("avatar_s")
        public String avatarS;
    }
}
