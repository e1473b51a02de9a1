package com.nordenex.vshopbuyer.Model.Receive.System;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Field defaults apply whenever the response leaves a key out, for example pageRows 20 and maxpage
 * 500.
 */
public class Config extends ReceiveBaseCommand  implements Serializable {
    @c_2(a = "page_rows")
    public int pageRows = 20;
    @c_2(a = "maxpage")
    public int maxpage = 500;
    @c_2(a = "dns_resolver")
    public String dnsResolver = "1";
    /**
     * Held as a string of seconds; 172800 seconds is 48 hours.
     */
    @c_2(a = "withdraw_time")
    public String withdrawTime = "172800";

    @c_2(a = "cdn_service")
    public String cdnService = "qiniu";
    @c_2(a = "host")
    public String host = "default";

    @c_2(a = "start_image")
    public StartImage startImage;
    @c_2(a = "android_upgrade_notice")
    public String androidUpgradeNotice = "600";


    /**
     * The JSON key 4s cannot start a Java name, hence value4s, and default is a keyword, hence
     * defaultX.
     */
    public static class StartImage {
        @c_2(a = "4s")
        public String value4s;
        @c_2(a = "default")
        public String defaultX;
        @c_2(a = "display")
        public String display;

    }
}
