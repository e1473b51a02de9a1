// Stand-in for the Umeng social SDK (com.umeng.socialize), not on Maven Central: the platforms
// the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
