package com.nordenex.vshopbuyer.Model.Receive.BuyerCollect;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class CollectList extends ReceiveBaseCommand {

    @c_2(a = "list")
    public java.util.List<CollectList.List> list;

    @c_2(a = "next")
    public String next;

    public static class List {
        @c_2(a = "id")
        public String id;
        @c_2(a = "uid")
        public String uid;
        @c_2(a = "type")
        public String type;
        @c_2(a = "obj_id")
        public String objId;
        @c_2(a = "ext_data")
        public String extData;
        @c_2(a = "addtime")
        public String addtime;
        @c_2(a = "data")
        public List.Data data;

        public static class Data {
            @c_2(a = "title")
            public String title;
            @c_2(a = "goods_num")
            public String goodsNum;
            @c_2(a = "cover_m")
            public String coverM;
            @c_2(a = "sale_price")
            public String salePrice;
            @c_2(a = "en_shopid")
            public String encryptedShopId;
            @c_2(a = "en_goodid")
            public String encryptedGoodsId;
            @c_2(a = "shop_name")
            public String shopName;
            @c_2(a = "url")
            public String url;
            @c_2(a = "shop_url")
            public String shopUrl;
        }
    }
}
