// Stand-in for the Umeng social SDK's Weibo share callback screen
// (com.umeng.socialize.media.WBShareCallBackActivity): the Weibo app would return here after a
// share. There is no Weibo app, so the screen closes itself once the answer is handled.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing to show: the share answer (if any) was given to onResponse.
        finish();
    }

    public void onResponse(BaseResponse response) {
        finish();
    }
}
