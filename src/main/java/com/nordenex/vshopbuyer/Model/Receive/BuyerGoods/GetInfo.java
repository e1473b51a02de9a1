/*
 * Gson model for one goods item received from the server. Each field takes the JSON value whose
 * key is named in its @SerializedName annotation. The nested PicData and Attribute classes hold
 * the entries of the pic_data and attribute arrays. Because the class extends ReceiveBaseCommand,
 * these fields are read from the same JSON object as whatever that base class declares. Keys
 * absent from the response leave their fields null.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerGoods;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.util.List;

public class GetInfo extends ReceiveBaseCommand {

    /**
     * Gson matches on the annotation string, not on the field name. A Java field can be renamed
     * freely, but changing the string breaks the mapping. A base-class field serialized under the
     * same key would make Gson reject the class.
     */
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("id")
    public String id;
    @SerializedName("addtime")
    public String addtime;
    @SerializedName("uid")
    public String uid;
    @SerializedName("shop_id")
    public String shopId;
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
    @SerializedName("video_host")
    public String videoHost;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("video_name")
    public String videoName;
    @SerializedName("video_resolution")
    public String videoResolution;
    @SerializedName("video_cdn_service")
    public String videoCdnService;
    @SerializedName("m_url")
    public String mUrl;
    /**
     * Prices, postage and the counts below are kept as strings, and a JSON number arrives here as
     * its text. Any arithmetic or comparison needs them parsed first, with a null check for a key
     * the server left out.
     */
    @SerializedName("sale_price")
    public String salePrice;
    @SerializedName("postage")
    public String postage;
    @SerializedName("sales_num")
    public String salesNum;
    @SerializedName("collect_num")
    public String collectNum;
    @SerializedName("top")
    public String top;
    @SerializedName("status")
    public String status;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("stocks")
    public String stocks;
    @SerializedName("onsale_time")
    public String onsaleTime;
    @SerializedName("offsale_time")
    public String offsaleTime;
    @SerializedName("update_time")
    public String updateTime;
    /**
     * Raw text of the pic_json_data key, which is a different key from pic_data. Nothing here
     * parses this string into PicData entries.
     */
    @SerializedName("pic_json_data")
    public String picJsonData;
    @SerializedName("ip")
    public String ip;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("video_type")
    public String videoType;
    @SerializedName("video_size")
    public String videoSize;
    @SerializedName("video_md5")
    public String videoMd5;
    @SerializedName("video_total_time")
    public String videoTotalTime;
    @SerializedName("en_id")
    public String enId;
    @SerializedName("collected")
    public String collected;
    @SerializedName("shop_info")
    public ShopInfo shopInfo;
    /**
     * Gson builds this list from the pic_data array, one PicData per element. A missing key or
     * JSON null leaves the list null rather than empty, so iterate only after a null check.
     */
    @SerializedName("pic_data")
    public List<PicData> picData;
    /**
     * Each element of the attribute array becomes one Attribute. The per-attribute price and
     * stocks are separate values from the item-level salePrice and stocks above.
     */
    @SerializedName("attribute")
    public List<Attribute> attribute;

    public static class PicData{
        @SerializedName("host")
        public String host;
        @SerializedName("pic_m")
        public String picM;
        @SerializedName("pic_s")
        public String picS;
        @SerializedName("pic_b")
        public String picB;
        @SerializedName("cdn_service")
        public String cdnService;
        @SerializedName("resolution")
        public String resolution;
        @SerializedName("file_key")
        public String fileKey;
    }

    public static class Attribute{

        @SerializedName("id")
        public String id;
        /**
         * Filled only from the goods_id key inside each attribute object, independently of the
         * outer goodsId.
         */
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("attribute_cat")
        public String attributeCat;
        @SerializedName("attribute_name")
        public String attributeName;
        @SerializedName("price")
        public String price;
        @SerializedName("stocks")
        public String stocks;
        @SerializedName("sale_num")
        public String saleNum;
        @SerializedName("addtime")
        public String addtime;
        @SerializedName("status")
        public String status;
    }
}
