/*
 * Gson model for the details of one video, read from a single JSON object. It holds video and
 * cover file fields, texts, counts and the uploader's UserInfo. It implements Serializable, so a
 * received instance can go through Java serialization, provided the UserInfo it holds is
 * serializable too.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerGuide;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;
import com.nordenex.vshopbuyer.Model.Receive.User.UserInfo;

import java.io.Serializable;

public class VideoInfo extends ReceiveBaseCommand implements Serializable{

    /**
     * Nested object read with the UserInfo mapping. It stays null when the response has no
     * user_info key.
     */
    @SerializedName("user_info")
    public UserInfo userInfo;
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
    @SerializedName("addtime")
    public String addtime;
    @SerializedName("m_url")
    public String mUrl;
    @SerializedName("status")
    public String status;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("share_url")
    public String shareUrl;
    /**
     * liked and likes are different keys, each filled only from its own value. Both are strings,
     * so a JSON boolean or number arrives as its text and must be parsed before any test or sum.
     */
    @SerializedName("liked")
    public String liked;
    @SerializedName("likes")
    public String likes;
    @SerializedName("comments")
    public String comments;
    @SerializedName("goods_num")
    public String goodsNum;
    @SerializedName("video_type")
    public String videoType;
    /**
     * Size, checksum and total time are stored exactly as sent. No unit or format is applied here.
     */
    @SerializedName("video_size")
    public String videoSize;
    @SerializedName("video_md5")
    public String videoMd5;
    @SerializedName("video_total_time")
    public String videoTotalTime;

}
