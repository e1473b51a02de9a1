package com.nordenex.vshopbuyer.Model.Receive.Goods;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

/**
 * Full goods detail; numbers, times and flags all arrive as strings.
 */
public class Goods extends ReceiveBaseCommand implements Serializable {

    /**
     * Collected and Uncollected are the only values setCollected writes into collected.
     */
    public static final String Collected = "1";
    public static final String Uncollected = "0";

    @c_2(a = "id")
    public String id;
    @c_2(a = "goods_id")
    public String goodsId;
    @c_2(a = "shop_id")
    public String shopId;
    @c_2(a = "uid")
    public String uid;
    @c_2(a = "cat_id")
    public String catId;
    @c_2(a = "cover_host")
    public String coverHost;
    @c_2(a = "cover_s")
    public String coverS;
    @c_2(a = "cover_m")
    public String coverM;
    @c_2(a = "cover_b")
    public String coverB;
    @c_2(a = "title")
    public String title;
    @c_2(a = "description")
    public String description;
    @c_2(a = "postage")
    public String postage;
    @c_2(a = "sale_price")
    public String salePrice;
    @c_2(a = "stocks")
    public String stocks;
    @c_2(a = "status")
    public String status;
    @c_2(a = "top")
    public String top;
    @c_2(a = "update_time")
    public String updateTime;
    @c_2(a = "onsale_time")
    public String onsaleTime;
    @c_2(a = "offsale_time")
    public String offsaleTime;
    @c_2(a = "ip")
    public String ip;
    @c_2(a = "addtime")
    public String addtime;
    /**
     * Picture entries; picJsonData carries pictures as a raw string alongside this list.
     */
    @c_2(a = "pic_data")
    public List<PicData> picList;
    @c_2(a = "pic_json_data")
    public String picJsonData;
    @c_2(a = "video_host")
    public String videoHost;
    @c_2(a = "video_type")
    public String videoType;
    @c_2(a = "video_name")
    public String videoName;
    @c_2(a = "video_url")
    public String videoUrl;
    @c_2(a = "video_size")
    public String videoSize;
    @c_2(a = "video_resolution")
    public String videoResolution;
    @c_2(a = "video_total_time")
    public String videoTotalTime;
    @c_2(a = "video_md5")
    public String videoMd5;
    @c_2(a = "video_cdn_service")
    public String videoCdnService;
    @c_2(a = "cover_resolution")
    public String coverResolution;
    @c_2(a = "cover_name")
    public String coverName;
    @c_2(a = "cover_cdn_service")
    public String coverCdnService;
    @c_2(a = "collect_num")
    public String collectNum;
    @c_2(a = "sales_num")
    public String salesNum;
    @c_2(a = "share_url")
    public String shareUrl;
    @c_2(a = "m_url")
    public String mUrl;
    @c_2(a = "en_id")
    public String enId;
    @c_2(a = "shop_info")
    public ShopInfo shopInfo;
    /**
     * Selectable variants of this goods item.
     */
    @c_2(a = "attribute")
    public List<Attribute> attributeList;
    @c_2(a = "collected")
    public String collected;//商品是否被收藏

    /**
     * Anything other than exactly "1", including null, counts as not collected.
     */
    public boolean isCollected() {
        return Collected.equals(collected);
    }

    /**
     * Writes the string form so the field stays in the shape the server sends.
     */
    public void setCollected(boolean collected) {
        this.collected = collected ? Collected : Uncollected;
    }
}
