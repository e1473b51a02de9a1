/*
 * Gson model of one page of the buyer's collected items. The outer class holds the list and the
 * next value; each entry carries its own fields plus a nested Data object with the item and shop
 * details. All values are kept as strings under the JSON keys named in the annotations.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerCollect;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class CollectList extends ReceiveBaseCommand {

    /**
     * The nested class is also named List, so java.util.List is written out in full here to mean
     * the collection type.
     */
    @SerializedName("list")
    public java.util.List<CollectList.List> list;

    /**
     * Kept exactly as the server sends it and not interpreted here.
     */
    @SerializedName("next")
    public String next;

    public static class List {
        @SerializedName("id")
        public String id;
        @SerializedName("uid")
        public String uid;
        @SerializedName("type")
        public String type;
        @SerializedName("obj_id")
        public String objId;
        /**
         * Held as an unparsed string.
         */
        @SerializedName("ext_data")
        public String extData;
        @SerializedName("addtime")
        public String addtime;
        /**
         * Inside this class, List refers to the nested CollectList.List, so List.Data is the class
         * below.
         */
        @SerializedName("data")
        public List.Data data;

        public static class Data {
            @SerializedName("title")
            public String title;
            @SerializedName("goods_num")
            public String goodsNum;
            @SerializedName("cover_m")
            public String coverM;
            /**
             * The price is text and must be parsed before any arithmetic.
             */
            @SerializedName("sale_price")
            public String salePrice;
            /**
             * Mapped from en_shopid; the field name differs from the JSON key, so lookups must use
             * the annotation.
             */
            @SerializedName("en_shopid")
            public String encryptedShopId;
            @SerializedName("en_goodid")
            public String encryptedGoodsId;
            @SerializedName("shop_name")
            public String shopName;
            /**
             * Item and shop links are separate fields, both held as plain strings.
             */
            @SerializedName("url")
            public String url;
            @SerializedName("shop_url")
            public String shopUrl;
        }
    }
}
