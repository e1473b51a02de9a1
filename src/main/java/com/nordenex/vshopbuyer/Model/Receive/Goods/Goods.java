/*
 * Gson model for the full goods detail: cover and video media, picture list, per-variant
 * attributes, shop info and the buyer's favourite flag. All scalar values stay strings as sent.
 * The favourite flag is the one field with logic: isCollected and setCollected convert between the
 * "1"/"0" wire values and a boolean, so code should use them instead of comparing collected
 * directly.
 */
package com.nordenex.vshopbuyer.Model.Receive.Goods;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

public class Goods extends ReceiveBaseCommand implements Serializable {

    /**
     * Wire values of the collected field.
     */
    public static final String Collected = "1";
    public static final String Uncollected = "0";

    @SerializedName("id")
    public String id;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("shop_id")
    public String shopId;
    @SerializedName("uid")
    public String uid;
    @SerializedName("cat_id")
    public String catId;
    @SerializedName("cover_host")
    public String coverHost;
    @SerializedName("cover_s")
    public String coverS;
    @SerializedName("cover_m")
    public String coverM;
    @SerializedName("cover_b")
    public String coverB;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("postage")
    public String postage;
    @SerializedName("sale_price")
    public String salePrice;
    @SerializedName("stocks")
    public String stocks;
    @SerializedName("status")
    public String status;
    @SerializedName("top")
    public String top;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("onsale_time")
    public String onsaleTime;
    @SerializedName("offsale_time")
    public String offsaleTime;
    @SerializedName("ip")
    public String ip;
    @SerializedName("addtime")
    public String addtime;
    /**
     * The Java name differs from the JSON key pic_data.
     */
    @SerializedName("pic_data")
    public List<PicData> picList;
    /**
     * The same picture data kept as a raw JSON string; nothing here parses it or keeps it in step
     * with picList.
     */
    @SerializedName("pic_json_data")
    public String picJsonData;
    @SerializedName("video_host")
    public String videoHost;
    @SerializedName("video_type")
    public String videoType;
    @SerializedName("video_name")
    public String videoName;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("video_size")
    public String videoSize;
    @SerializedName("video_resolution")
    public String videoResolution;
    @SerializedName("video_total_time")
    public String videoTotalTime;
    @SerializedName("video_md5")
    public String videoMd5;
    @SerializedName("video_cdn_service")
    public String videoCdnService;
    @SerializedName("cover_resolution")
    public String coverResolution;
    @SerializedName("cover_name")
    public String coverName;
    @SerializedName("cover_cdn_service")
    public String coverCdnService;
    @SerializedName("collect_num")
    public String collectNum;
    @SerializedName("sales_num")
    public String salesNum;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("m_url")
    public String mUrl;
    @SerializedName("en_id")
    public String enId;
    @SerializedName("shop_info")
    public ShopInfo shopInfo;
    /**
     * Variants of this goods item; the Java name differs from the JSON key attribute.
     */
    @SerializedName("attribute")
    public List<Attribute> attributeList;
    @SerializedName("collected")
    public String collected;//商品是否被收藏

    /**
     * Calling equals on the constant keeps this null-safe: only the exact string "1" gives true,
     * while null, "0" or any other value gives false.
     */
    public boolean isCollected() {
        return Collected.equals(collected);
    }

    public void setCollected(boolean collected) {
        // Always stores one of the two constants, so a later isCollected returns the boolean
        // passed here.
        this.collected = collected ? Collected : Uncollected;
    }
}
