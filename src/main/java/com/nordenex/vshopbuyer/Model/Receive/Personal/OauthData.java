package com.nordenex.vshopbuyer.Model.Receive.Personal;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Each binding is keyed by provider, and the sina key fills the weibo field while weixin fills
 * wechat.
 */
public class OauthData extends ReceiveBaseCommand implements Serializable {
    @c_2(a = "sina")
    public OauthInfo weibo;

    /**
     * A provider missing from the response leaves its field null.
     */
    @c_2(a = "weixin")
    public OauthInfo wechat;

    @c_2(a = "qq")
    public OauthInfo qq;

    @c_2(a = "phone")
    public OauthInfo phone;
}
