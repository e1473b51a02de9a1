package com.nordenex.vshopbuyer.Model.Receive.BuyerGuide;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;
import com.nordenex.vshopbuyer.Model.Receive.User.UserInfo;

import java.io.Serializable;

/**
 * Serializable so the whole object can be passed between screens. The nested UserInfo has to be
 * serializable too, or writing it throws at runtime.
 */
public class VideoInfo extends ReceiveBaseCommand implements Serializable{

    @c_2(a = "user_info")
    public UserInfo userInfo;
    @c_2(a = "id")
    public String id;
    @c_2(a = "uid")
    public String uid;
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
    /**
     * Like the other flags it is a String, so compare its text value rather than treating it as a
     * boolean.
     */
    @c_2(a = "liked")
    public String liked;
    @c_2(a = "likes")
    public String likes;
    @c_2(a = "comments")
    public String comments;
    @c_2(a = "goods_num")
    public String goodsNum;
    @c_2(a = "video_type")
    public String videoType;
    @c_2(a = "video_size")
    public String videoSize;
    @c_2(a = "video_md5")
    public String videoMd5;
    @c_2(a = "video_total_time")
    public String videoTotalTime;

}
