/*
 * Gson model of one page of buyer comments on a goods item. It pairs a summary of counts
 * (CommentCount) with a list of comment entries, and each entry may carry one nested Reply. All
 * numbers, scores, statuses and times are held as strings, so callers parse them before comparing
 * or summing. The next value is kept as sent.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerComment;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class CommentList extends ReceiveBaseCommand{

    @SerializedName("comment_count")
    public CommentCount commentCount;

    @SerializedName("next")
    public String next;

    /**
     * Here List is the nested CommentList.List, since the nested class shadows java.util.List
     * inside this class.
     */
    @SerializedName("list")
    public java.util.List<List> list;

    /**
     * Totals are strings; sum_num, good_num, middle_num and poor_num must be parsed before any
     * arithmetic.
     */
    public static class CommentCount {
        @SerializedName("id")
        public String id;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("shop_id")
        public String shopId;
        @SerializedName("shop_uid")
        public String shopUid;
        @SerializedName("sum_num")
        public String sumNum;
        @SerializedName("good_num")
        public String goodNum;
        @SerializedName("middle_num")
        public String middleNum;
        @SerializedName("poor_num")
        public String poorNum;
        /**
         * Held as text, so numeric comparisons need parsing first.
         */
        @SerializedName("score")
        public String score;
        @SerializedName("updatetime")
        public String updatetime;
    }

    /**
     * One comment, with the commenter's nickname and cover_s plus the goods title and link
     * alongside the comment text.
     */
    public static class List {
        @SerializedName("id")
        public String id;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("goods_title")
        public String goodsTitle;
        @SerializedName("goods_url")
        public String goodsUrl;
        @SerializedName("shop_id")
        public String shopId;
        @SerializedName("shop_uid")
        public String shopUid;
        @SerializedName("uid")
        public String uid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("cover_s")
        public String coverS;
        /**
         * Held as raw text and not interpreted here.
         */
        @SerializedName("cindex")
        public String cindex;
        @SerializedName("comment")
        public String comment;
        @SerializedName("score")
        public String score;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("status")
        public String status;
        @SerializedName("addtime")
        public String addtime;
        /**
         * Points at another comment's id as text; no lookup is done in this class.
         */
        @SerializedName("to_comment_id")
        public String toCommentId;

        @SerializedName("reply")
        public Reply reply;

        /**
         * Has the same fields as an entry except goods_title, goods_url, nickname and cover_s.
         */
        public static class Reply {
            @SerializedName("id")
            public String id;
            @SerializedName("goods_id")
            public String goodsId;
            @SerializedName("shop_id")
            public String shopId;
            @SerializedName("shop_uid")
            public String shopUid;
            @SerializedName("uid")
            public String uid;
            @SerializedName("cindex")
            public String cindex;
            @SerializedName("comment")
            public String comment;
            @SerializedName("score")
            public String score;
            @SerializedName("order_id")
            public String orderId;
            @SerializedName("status")
            public String status;
            @SerializedName("addtime")
            public String addtime;
            @SerializedName("to_comment_id")
            public String toCommentId;
        }

    }

}
