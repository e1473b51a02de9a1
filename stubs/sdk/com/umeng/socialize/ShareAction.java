// Stand-in for the Umeng social SDK (com.umeng.socialize.ShareAction), not on Maven Central.
// share() reports onResult when the platform counts as installed (a test identity is set in
// UMShareAPI), else onError; the last share is kept for tests.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private static volatile ShareAction lastShare;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private String media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /** The image to share, as a URL. */
    public ShareAction withMedia(String imageUrl) {
        this.media = imageUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        lastShare = this;
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        final boolean installed = UMShareAPI.identityOf(target) != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (installed) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, new Throwable(target + " is not installed"));
                }
            }
        });
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getMedia() {
        return media;
    }

    /** Test only: the last ShareAction whose share() ran, or null. */
    public static ShareAction getLastShareForTest() {
        return lastShare;
    }

    static void clearLastShare() {
        lastShare = null;
    }
}
