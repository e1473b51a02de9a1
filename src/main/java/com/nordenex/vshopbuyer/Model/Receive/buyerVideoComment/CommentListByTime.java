/*
 * Describes a video's comments as Gson decodes them. The per-comment keys are the same as in
 * CommentList, but there is no next value or total count.
 */
package com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

/**
 * 按时间获取视频评论
 */
public class CommentListByTime extends ReceiveBaseCommand {

    @SerializedName("list")
    public java.util.List<List> list;

    public static class List {

        @SerializedName("addtime")
        public String addtime;
        @SerializedName("id")
        public String id;
        /**
         * This is read as an int rather than a String. A missing key leaves it at 0, and a value
         * that is not a whole number makes Gson fail the whole parse.
         */
        @SerializedName("show_point")
        public int showPoint;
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
