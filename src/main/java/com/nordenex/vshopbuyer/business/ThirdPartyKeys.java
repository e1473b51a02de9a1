/*
 * Groups the app keys, ids and secrets for the IM client and other third-party services as public
 * String constants. Because they are static final literals, the compiler copies each value into
 * every class that reads it, so changing one means rebuilding those classes too.
 */
package com.nordenex.vshopbuyer.business;

public class ThirdPartyKeys {
    public static final String imAppKey = "YOUR_IM_APP_KEY";

    public static final String imAltAppKey = "YOUR_IM_ALT_APP_KEY";

    public static final String qqAppId = "YOUR_QQ_APP_ID";

    public static final String qqAppKey = "YOUR_QQ_APP_KEY";

    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";

    public static final String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";

    public static final String weiboAppKey = "YOUR_WEIBO_APP_KEY";

    public static final String weiboAppSecret = "YOUR_WEIBO_APP_SECRET";

    public static final String pushAppId = "YOUR_PUSH_APP_ID";

    public static final String pushAppKey = "YOUR_PUSH_APP_KEY";

    public static final String xiaomiAppId = "YOUR_XIAOMI_APP_ID";

    public static final String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";

    public static final String analyticsAppKey = "YOUR_ANALYTICS_APP_KEY";
}
