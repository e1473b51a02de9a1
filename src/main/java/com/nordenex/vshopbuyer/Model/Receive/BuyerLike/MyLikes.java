package com.nordenex.vshopbuyer.Model.Receive.BuyerLike;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

/**
 * Paged list of liked videos; next is the marker to request the following page.
 */
public class MyLikes extends ReceiveBaseCommand {

    @c_2(a = "next")
    public String next;
    @c_2(a = "list")
    public java.util.List<List> list;

    /**
     * Named List and shadows java.util.List in this file.
     */
    public static class List {

        @c_2(a = "id")
        public String id;
        @c_2(a = "uid")
        public String uid;
        @c_2(a = "video_uid")
        public String videoUid;
        @c_2(a = "user_video_id")
        public String userVideoId;
        @c_2(a = "addtime")
        public String addtime;
        @c_2(a = "title")
        public String title;
        @c_2(a = "cover_b")
        public String coverB;
        @c_2(a = "cover_m")
        public String coverM;
        @c_2(a = "cover_s")
        public String coverS;
        @c_2(a = "likes")
        public String likes;
        @c_2(a = "goods_num")
        public String goodsNum;
        @c_2(a = "comments")
        public String comments;
    }
}
