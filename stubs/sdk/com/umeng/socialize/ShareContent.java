// Stand-in for the Umeng social SDK (com.umeng.socialize.ShareContent), not on Maven Central:
// what one share carries (text, title, target URL and an optional media object).
package com.umeng.socialize;

import com.umeng.socialize.media.UMediaObject;

public class ShareContent {
    public UMediaObject mMedia;
    public String mText;
    public String mTitle;
    public String mTargetUrl;
}
