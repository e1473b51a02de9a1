/*
 * Groups string fields that describe a page and the client viewing it. These are url, title,
 * referrer, domain, lang, browser, os and screen, plus account and extParam.
 */
package com.nordenex.vshopbuyer.Model.Send.VideoPlay;

import com.nordenex.vshopbuyer.Model.Send.SendBaseCommand;

public class Slua extends SendBaseCommand {

    public String url;
    public String lang;
    public String browser;
    public String os;
    public String screen;
    public String account;
    public String referrer;
    public String title;
    public String domain;
    public String extParam;
}
