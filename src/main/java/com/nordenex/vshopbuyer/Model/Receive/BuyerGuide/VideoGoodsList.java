package com.nordenex.vshopbuyer.Model.Receive.BuyerGuide;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

/**
 * Paged list of goods attached to a video; next is the paging marker for the following request.
 */
public class VideoGoodsList extends ReceiveBaseCommand {

    @c_2(a = "next")
    public String next;
    @c_2(a = "list")
    public java.util.List<List> list;

    /**
     * The class name List shadows java.util.List inside this file.
     */
    public static class List {

        @c_2(a = "id")
        public String id;
        @c_2(a = "user_video_id")
        public String userVideoId;
        @c_2(a = "goods_id")
        public String goodsId;
        @c_2(a = "addtime")
        public String addtime;
        @c_2(a = "title")
        public String title;
        @c_2(a = "m_url")
        public String mUrl;
        @c_2(a = "sale_price")
        public String salePrice;
        @c_2(a = "goods_en_id")
        public String goodsEnId;
        @c_2(a = "cover_b")
        public String coverB;
        @c_2(a = "cover_m")
        public String coverM;
        @c_2(a = "cover_s")
        public String coverS;
        /**
         * The only int in these models. A missing key leaves it at 0, and a non-numeric value
         * makes parsing fail.
         */
        @c_2(a = "show_point")
        public int showPoint;
    }
}
