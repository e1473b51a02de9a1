package com.nordenex.vshopbuyer.Model.Receive.BuyerComment;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class CommentList extends ReceiveBaseCommand{

    @c_2(a = "comment_count")
    public CommentCount commentCount;

    @c_2(a = "next")
    public String next;

    @c_2(a = "list")
    public java.util.List<List> list;

    public static class CommentCount {
        @c_2(a = "id")
        public String id;
        @c_2(a = "goods_id")
        public String goodsId;
        @c_2(a = "shop_id")
        public String shopId;
        @c_2(a = "shop_uid")
        public String shopUid;
        @c_2(a = "sum_num")
        public String sumNum;
        @c_2(a = "good_num")
        public String goodNum;
        @c_2(a = "middle_num")
        public String middleNum;
        @c_2(a = "poor_num")
        public String poorNum;
        @c_2(a = "score")
        public String score;
        @c_2(a = "updatetime")
        public String updatetime;
    }

    public static class List {
        @c_2(a = "id")
        public String id;
        @c_2(a = "goods_id")
        public String goodsId;
        @c_2(a = "goods_title")
        public String goodsTitle;
        @c_2(a = "goods_url")
        public String goodsUrl;
        @c_2(a = "shop_id")
        public String shopId;
        @c_2(a = "shop_uid")
        public String shopUid;
        @c_2(a = "uid")
        public String uid;
        @c_2(a = "nickname")
        public String nickname;
        @c_2(a = "cover_s")
        public String coverS;
        @c_2(a = "cindex")
        public String cindex;
        @c_2(a = "comment")
        public String comment;
        @c_2(a = "score")
        public String score;
        @c_2(a = "order_id")
        public String orderId;
        @c_2(a = "status")
        public String status;
        @c_2(a = "addtime")
        public String addtime;
        @c_2(a = "to_comment_id")
        public String toCommentId;

        @c_2(a = "reply")
        public Reply reply;

        public static class Reply {
            @c_2(a = "id")
            public String id;
            @c_2(a = "goods_id")
            public String goodsId;
            @c_2(a = "shop_id")
            public String shopId;
            @c_2(a = "shop_uid")
            public String shopUid;
            @c_2(a = "uid")
            public String uid;
            @c_2(a = "cindex")
            public String cindex;
            @c_2(a = "comment")
            public String comment;
            @c_2(a = "score")
            public String score;
            @c_2(a = "order_id")
            public String orderId;
            @c_2(a = "status")
            public String status;
            @c_2(a = "addtime")
            public String addtime;
            @c_2(a = "to_comment_id")
            public String toCommentId;
        }

    }

}
