package com.nordenex.vshopbuyer.Model.Receive.BuyerGuide;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Same shape as the user video list, but the items are Serializable so a single entry can be put
 * into an Intent or Bundle.
 */
public class MyVideoList extends ReceiveBaseCommand {

    @c_2(a = "next")
    public String next;
    @c_2(a = "list")
    public java.util.List<List> list;

    /**
     * Named List, so it hides java.util.List here; the outer field must keep its fully qualified
     * type. Any field added to it must also be Serializable.
     */
    public static class List implements Serializable{

        @c_2(a = "id")
        public String id;
        @c_2(a = "uid")
        public String uid;
        @c_2(a = "cat_id")
        public String catId;
        @c_2(a = "cover_host")
        public String coverHost;
        @c_2(a = "cover_m")
        public String coverM;
        @c_2(a = "cover_s")
        public String coverS;
        @c_2(a = "cover_b")
        public String coverB;
        @c_2(a = "cover_name")
        public String coverName;
        @c_2(a = "cover_resolution")
        public String coverResolution;
        @c_2(a = "cover_cdn_service")
        public String coverCdnService;
        @c_2(a = "addtime")
        public String addtime;
        @c_2(a = "m_url")
        public String mUrl;
        @c_2(a = "status")
        public String status;
        @c_2(a = "title")
        public String title;
        @c_2(a = "share_url")
        public String shareUrl;
        @c_2(a = "comments")
        public String comments;
        @c_2(a = "likes")
        public String likes;
        @c_2(a = "goods_num")
        public String goodsNum;
        @c_2(a = "video_type")
        public String videoType;
    }
}
