/*
 * Gson model for a single video record, with ids, cover and video file fields, texts and file
 * metadata, each kept as the string sent under its key. It has VideoInfo's keys minus user_info,
 * cat_id, liked, likes, comments and goods_num. It implements Serializable and has only String
 * fields, so serializing its own fields needs nothing else.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class PublishVideo extends ReceiveBaseCommand implements Serializable{


    @SerializedName("id")
    public String id;
    @SerializedName("uid")
    public String uid;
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
     * video_size, video_md5, video_type and video_total_time come through as sent. A JSON number
     * for the size arrives here as its digits.
     */
    @SerializedName("video_size")
    public String videoSize;
    @SerializedName("video_md5")
    public String videoMd5;
    @SerializedName("video_type")
    public String videoType;
    @SerializedName("video_total_time")
    public String videoTotalTime;

}
