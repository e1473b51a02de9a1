/*
 * Gson model for the current user's video list, using the same keys as GetUserVideoList. list gets
 * one nested List per array element, and next is stored as text.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerGuide;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class MyVideoList extends ReceiveBaseCommand {

    @SerializedName("next")
    public String next;
    /**
     * Written as java.util.List because the nested class named List shadows that simple name
     * throughout this class.
     */
    @SerializedName("list")
    public java.util.List<List> list;

    /**
     * Entries implement Serializable, so a single entry can be Java-serialized on its own; the
     * enclosing MyVideoList does not declare that interface. All fields here are Strings, so no
     * other type has to be Serializable for this to work.
     */
    public static class List implements Serializable{

        @SerializedName("id")
        public String id;
        @SerializedName("uid")
        public String uid;
        @SerializedName("cat_id")
        public String catId;
        @SerializedName("cover_host")
        public String coverHost;
        @SerializedName("cover_m")
        public String coverM;
        @SerializedName("cover_s")
        public String coverS;
        @SerializedName("cover_b")
        public String coverB;
        @SerializedName("cover_name")
        public String coverName;
        @SerializedName("cover_resolution")
        public String coverResolution;
        @SerializedName("cover_cdn_service")
        public String coverCdnService;
        @SerializedName("addtime")
        public String addtime;
        @SerializedName("m_url")
        public String mUrl;
        @SerializedName("status")
        public String status;
        @SerializedName("title")
        public String title;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("comments")
        public String comments;
        @SerializedName("likes")
        public String likes;
        @SerializedName("goods_num")
        public String goodsNum;
        @SerializedName("video_type")
        public String videoType;
    }
}
