/*
 * Gson model for the user's liked videos. list holds one nested List per array element, and next
 * is kept as text. Each element names the liked video by user_video_id and its owner by video_uid.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerLike;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class MyLikes extends ReceiveBaseCommand {

    @SerializedName("next")
    public String next;
    /**
     * The nested type List shadows java.util.List in this class, so the interface is named in
     * full.
     */
    @SerializedName("list")
    public java.util.List<List> list;

    public static class List {

        @SerializedName("id")
        public String id;
        @SerializedName("uid")
        public String uid;
        @SerializedName("video_uid")
        public String videoUid;
        /**
         * id, uid, video_uid and user_video_id are four distinct keys. Gson fills each only from
         * its own key, so they must not be swapped when reading an entry.
         */
        @SerializedName("user_video_id")
        public String userVideoId;
        @SerializedName("addtime")
        public String addtime;
        @SerializedName("title")
        public String title;
        @SerializedName("cover_b")
        public String coverB;
        @SerializedName("cover_m")
        public String coverM;
        @SerializedName("cover_s")
        public String coverS;
        @SerializedName("likes")
        public String likes;
        @SerializedName("goods_num")
        public String goodsNum;
        @SerializedName("comments")
        public String comments;
    }
}
