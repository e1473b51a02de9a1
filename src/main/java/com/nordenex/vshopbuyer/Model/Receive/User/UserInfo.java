/*
 * Holds a user's profile as Gson decodes it from a JSON response, on top of what
 * ReceiveBaseCommand carries. Each field is bound by @SerializedName to the snake_case key shown.
 * Every value is kept as a String, including counts and level, so callers must parse numbers
 * themselves.
 */
package com.nordenex.vshopbuyer.Model.Receive.User;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

/**
 * 用户信息
 */
public class UserInfo extends ReceiveBaseCommand{

    @SerializedName("en_uid")
    public String enUid;
    @SerializedName("uid")
    public String uid;
    @SerializedName("status")
    public String status;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar_s")
    public String avatarS;
    @SerializedName("avatar_m")
    public String avatarM;
    @SerializedName("avatar_b")
    public String avatarB;
    @SerializedName("likes")
    public String likes;
    @SerializedName("description")
    public String description;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("m_url")
    public String mUrl;
    @SerializedName("level")
    public String level;
    @SerializedName("level_title")
    public String levelTitle;
    @SerializedName("video_num")
    public String videoNum;
}
