// Stand-in for the Umeng social SDK (com.umeng.socialize.UMShareAPI), not on Maven Central.
// No WeChat/QQ/Weibo apps here: a platform counts as installed, and sign-in succeeds, only when a
// test's own call gave it an identity (setTestIdentity); otherwise sign-in answers onError.
// Answers are posted to the main looper, as a platform app's would come back later.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> testIdentities = new EnumMap<>(SHARE_MEDIA.class);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test only: the signed-in identity a platform answers with (uid/openid, unionid, name, iconurl, gender, accessToken, expiration); null removes it. */
    public static synchronized void setTestIdentity(SHARE_MEDIA platform, Map<String, String> identity) {
        if (identity == null) {
            testIdentities.remove(platform);
        } else {
            testIdentities.put(platform, new HashMap<>(identity));
        }
    }

    /** Test only: no platform installed, no last share. */
    public static synchronized void resetTest() {
        testIdentities.clear();
        ShareAction.clearLastShare();
    }

    static synchronized Map<String, String> identityOf(SHARE_MEDIA platform) {
        Map<String, String> identity = platform == null ? null : testIdentities.get(platform);
        return identity == null ? null : new HashMap<>(identity);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return identityOf(platform) != null;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> identity = identityOf(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (identity != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, identity);
                } else {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new Throwable(platform + " is not installed"));
                }
            }
        });
    }

    /** Platform apps answer through here in the real kit; the stand-in answers by itself. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
