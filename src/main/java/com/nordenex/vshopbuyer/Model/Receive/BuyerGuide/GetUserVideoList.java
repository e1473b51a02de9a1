/*
 * Gson model for a list of user videos. list holds one nested List object per element of the JSON
 * list array, and next carries the value sent beside it as an unparsed string.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerGuide;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class GetUserVideoList extends ReceiveBaseCommand {

    @SerializedName("next")
    public String next;
    /**
     * Inside this class the simple name List means the nested type below, which is why
     * java.util.List has to be written out in full here.
     */
    @SerializedName("list")
    public java.util.List<List> list;

    /**
     * Every field is a String, so counts such as comments, likes and goods_num arrive as text and
     * must be parsed before use. Keys missing from an element leave nulls. Unlike
     * MyVideoList.List, this type does not implement Serializable.
     */
    public static class List {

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
