package com.nordenex.vshopbuyer.Model.Receive.BuyerGoods;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.util.List;

/**
 * Response body for one goods item. Every scalar is kept as a String exactly as the server sends
 * it, so prices, counts and flags must be parsed by the caller before any arithmetic or
 * comparison.
 */
public class GetInfo extends ReceiveBaseCommand {

    /**
     * The annotation value is the JSON key; renaming the Java field is harmless, but changing the
     * string breaks the mapping silently and leaves the field null.
     */
    @c_2(a = "goods_id")
    public String goodsId;
    @c_2(a = "id")
    public String id;
    @c_2(a = "addtime")
    public String addtime;
    @c_2(a = "uid")
    public String uid;
    @c_2(a = "shop_id")
    public String shopId;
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
    @c_2(a = "video_host")
    public String videoHost;
    @c_2(a = "video_url")
    public String videoUrl;
    @c_2(a = "video_name")
    public String videoName;
    @c_2(a = "video_resolution")
    public String videoResolution;
    @c_2(a = "video_cdn_service")
    public String videoCdnService;
    @c_2(a = "m_url")
    public String mUrl;
    /**
     * Price is a String, so no rounding happens here; parse it with a decimal type rather than a
     * float to keep cents exact.
     */
    @c_2(a = "sale_price")
    public String salePrice;
    @c_2(a = "postage")
    public String postage;
    @c_2(a = "sales_num")
    public String salesNum;
    @c_2(a = "collect_num")
    public String collectNum;
    @c_2(a = "top")
    public String top;
    @c_2(a = "status")
    public String status;
    @c_2(a = "title")
    public String title;
    @c_2(a = "description")
    public String description;
    @c_2(a = "stocks")
    public String stocks;
    @c_2(a = "onsale_time")
    public String onsaleTime;
    @c_2(a = "offsale_time")
    public String offsaleTime;
    @c_2(a = "update_time")
    public String updateTime;
    @c_2(a = "pic_json_data")
    public String picJsonData;
    @c_2(a = "ip")
    public String ip;
    @c_2(a = "share_url")
    public String shareUrl;
    @c_2(a = "video_type")
    public String videoType;
    @c_2(a = "video_size")
    public String videoSize;
    @c_2(a = "video_md5")
    public String videoMd5;
    @c_2(a = "video_total_time")
    public String videoTotalTime;
    @c_2(a = "en_id")
    public String enId;
    @c_2(a = "collected")
    public String collected;
    /**
     * A nested object; it stays null when the key is absent, so check it before reading its
     * fields.
     */
    @c_2(a = "shop_info")
    public ShopInfo shopInfo;
    @c_2(a = "pic_data")
    public List<PicData> picData;
    @c_2(a = "attribute")
    public List<Attribute> attribute;

    /**
     * One image of the goods; each size variant is a separate field and any of them may be null.
     */
    public static class PicData{
        @c_2(a = "host")
        public String host;
        @c_2(a = "pic_m")
        public String picM;
        @c_2(a = "pic_s")
        public String picS;
        @c_2(a = "pic_b")
        public String picB;
        @c_2(a = "cdn_service")
        public String cdnService;
        @c_2(a = "resolution")
        public String resolution;
        @c_2(a = "file_key")
        public String fileKey;
    }

    /**
     * One purchasable variant with its own price and stock, kept apart from the goods-level price
     * and stocks.
     */
    public static class Attribute{

        @c_2(a = "id")
        public String id;
        @c_2(a = "goods_id")
        public String goodsId;
        @c_2(a = "attribute_cat")
        public String attributeCat;
        @c_2(a = "attribute_name")
        public String attributeName;
        @c_2(a = "price")
        public String price;
        @c_2(a = "stocks")
        public String stocks;
        @c_2(a = "sale_num")
        public String saleNum;
        @c_2(a = "addtime")
        public String addtime;
        @c_2(a = "status")
        public String status;
    }
}
