package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Serializable so the result can be passed to another screen.
 */
public class PublishVideo extends ReceiveBaseCommand implements Serializable{


    @c_2(a = "id")
    public String id;
    @c_2(a = "uid")
    public String uid;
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
    @c_2(a = "addtime")
    public String addtime;
    @c_2(a = "m_url")
    public String mUrl;
    @c_2(a = "status")
    public String status;
    @c_2(a = "title")
    public String title;
    @c_2(a = "description")
    public String description;
    @c_2(a = "share_url")
    public String shareUrl;
    @c_2(a = "video_size")
    public String videoSize;
    @c_2(a = "video_md5")
    public String videoMd5;
    @c_2(a = "video_type")
    public String videoType;
    @c_2(a = "video_total_time")
    public String videoTotalTime;

}
