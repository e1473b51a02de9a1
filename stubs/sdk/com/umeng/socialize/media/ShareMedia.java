// Stand-in for the Umeng social SDK (com.umeng.socialize.media.ShareMedia), not on Maven Central:
// the base of the per-platform share builders. It copies the text, title and target URL of the
// ShareContent it is made from; title and target URL can be replaced afterwards.
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

public class ShareMedia {
    private final String text;
    private String title;
    private String targetUrl;

    public ShareMedia(ShareContent shareContent) {
        if (shareContent != null) {
            text = shareContent.mText;
            title = shareContent.mTitle;
            targetUrl = shareContent.mTargetUrl;
        } else {
            text = null;
        }
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargeturl() {
        return targetUrl;
    }

    public void setTargeturl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
