package com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Page of recommended items as received; a later page is merged in with set or add, which copy
 * next and recommendCount from the incoming page.
 */
public class RecommendList extends ReceiveBaseCommand implements Serializable{

    @c_2(a = "next")
    public String next;
    @c_2(a = "recommend_count")
    public String recommendCount;
    @c_2(a = "list")
    public java.util.List<List> list;

    /**
     * One recommended entry; every field, including prices and counts, arrives as a string.
     */
    public static class List implements Serializable{

        @c_2(a = "id")
        public String id;
        @c_2(a = "title")
        public String title;
        @c_2(a = "title2")
        public String title2;
        @c_2(a = "pic_url")
        public String picUrl;
        @c_2(a = "channel")
        public String channel;
        @c_2(a = "goods_price")
        public String goodsPrice;
        @c_2(a = "video_id")
        public String videoId;
        @c_2(a = "en_video_id")
        public String enVideoId;
        @c_2(a = "en_goods_id")
        public String enGoodsId;
        @c_2(a = "play_num")
        public String playNum;
        @c_2(a = "like_num")
        public String likeNum;
        @c_2(a = "sort_num")
        public String sortNum;
        @c_2(a = "addtime")
        public String addtime;
        @c_2(a = "status")
        public String status;
    }

    //点新一页则set数据，上拉拉到底则加数据
    public void set(RecommendList other) {
        // Replaces the page state for a fresh first page; list must already be non-null, and
        // other.list must be non-null or addAll throws.
        this.next = other.next;
        this.recommendCount = other.recommendCount;

        this.list.clear();
        this.list.addAll(other.list);
    }

    /**
     * Appends a further page when scrolled to the bottom; the existing list must be non-null and
     * the entries are kept in arrival order, so a repeated page yields duplicates.
     */
    public void add(RecommendList other) {
        this.next = other.next;
        this.recommendCount = other.recommendCount;

        this.list.addAll(other.list);
    }
}
