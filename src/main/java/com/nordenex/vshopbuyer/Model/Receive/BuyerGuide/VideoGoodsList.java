/*
 * Gson model for the goods attached to a video. next and list come from the response, and each
 * List entry holds one goods item with its price, links and cover sizes, all as strings except
 * showPoint.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerGuide;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class VideoGoodsList extends ReceiveBaseCommand {

    @SerializedName("next")
    public String next;
    @SerializedName("list")
    public java.util.List<List> list;

    public static class List {

        @SerializedName("id")
        public String id;
        @SerializedName("user_video_id")
        public String userVideoId;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("addtime")
        public String addtime;
        @SerializedName("title")
        public String title;
        @SerializedName("m_url")
        public String mUrl;
        @SerializedName("sale_price")
        public String salePrice;
        @SerializedName("goods_en_id")
        public String goodsEnId;
        @SerializedName("cover_b")
        public String coverB;
        @SerializedName("cover_m")
        public String coverM;
        @SerializedName("cover_s")
        public String coverS;
        /**
         * The only int field in these lists. A missing key or JSON null leaves 0, and a value Gson
         * cannot read as an integer, such as 1.5, makes parsing of the whole response fail.
         */
        @SerializedName("show_point")
        public int showPoint;
    }
}
