/*
 * Holds one page of recommended items parsed by Gson from JSON, with the cursor for the next page
 * and a total count, all kept as strings. A screen keeps one instance and merges later pages into
 * it: set replaces the shown items and add appends to them. Both copy the header fields from the
 * incoming page, so next always reflects the page merged last.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class RecommendList extends ReceiveBaseCommand implements Serializable{

    @SerializedName("next")
    public String next;
    @SerializedName("recommend_count")
    public String recommendCount;
    @SerializedName("list")
    public java.util.List<List> list;

    /**
     * Element type of the list field; it shadows java.util.List inside this class, which is why
     * the list field spells out java.util.List.
     */
    public static class List implements Serializable{

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("title2")
        public String title2;
        @SerializedName("pic_url")
        public String picUrl;
        @SerializedName("channel")
        public String channel;
        @SerializedName("goods_price")
        public String goodsPrice;
        @SerializedName("video_id")
        public String videoId;
        @SerializedName("en_video_id")
        public String enVideoId;
        @SerializedName("en_goods_id")
        public String enGoodsId;
        @SerializedName("play_num")
        public String playNum;
        @SerializedName("like_num")
        public String likeNum;
        @SerializedName("sort_num")
        public String sortNum;
        @SerializedName("addtime")
        public String addtime;
        @SerializedName("status")
        public String status;
    }

    //点新一页则set数据，上拉拉到底则加数据
    public void set(RecommendList other) {
        // Both merge methods require this.list to be non-null already; a parsed response with no
        // "list" key leaves it null, and clear or addAll then throws NullPointerException.
        this.next = other.next;
        this.recommendCount = other.recommendCount;

        // Clearing in place instead of assigning other.list keeps the same list object, so any
        // holder of that reference sees the new page.
        this.list.clear();
        this.list.addAll(other.list);
    }

    /**
     * Appends other's items after the current ones, so loading a 10-item page onto 20 shown items
     * gives 30; duplicate items are kept.
     */
    public void add(RecommendList other) {
        this.next = other.next;
        this.recommendCount = other.recommendCount;

        this.list.addAll(other.list);
    }
}
