/*
 * Gson target for app configuration whose initializers are fallbacks: a missing key keeps them,
 * and for the two int fields a JSON null also leaves the default (20 and 500), while a null on a
 * String field overwrites its default with null.
 */
package com.nordenex.vshopbuyer.Model.Receive.System;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class Config extends ReceiveBaseCommand  implements Serializable {
    @SerializedName("page_rows")
    public int pageRows = 20;
    @SerializedName("maxpage")
    public int maxpage = 500;
    @SerializedName("dns_resolver")
    public String dnsResolver = "1";
    @SerializedName("withdraw_time")
    public String withdrawTime = "172800";

    @SerializedName("cdn_service")
    public String cdnService = "qiniu";
    @SerializedName("host")
    public String host = "default";

    @SerializedName("start_image")
    public StartImage startImage;
    @SerializedName("android_upgrade_notice")
    public String androidUpgradeNotice = "600";


    /**
     * Nested start image settings, left null when start_image is absent; the key 4s is not a legal
     * Java identifier, hence value4s.
     */
    public static class StartImage {
        @SerializedName("4s")
        public String value4s;
        @SerializedName("default")
        public String defaultX;
        @SerializedName("display")
        public String display;

    }
}
