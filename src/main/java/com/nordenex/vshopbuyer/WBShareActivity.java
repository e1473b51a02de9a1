/*
 * Activity that receives Weibo share callbacks through Umeng's WBShareCallBackActivity; both
 * overrides run the base behaviour first and then write a log line.
 */
package com.nordenex.vshopbuyer;

import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.umeng.socialize.media.WBShareCallBackActivity;

import com.nordenex.vshopbuyer.Library.util.Logger;

public class WBShareActivity extends WBShareCallBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("WB onCreate");
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        super.onResponse(baseResp);
        Logger.log("WB onResponse");
    }
}
