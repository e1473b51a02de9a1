/*
 * Application subclass that keeps a static instance, set in onCreate, through which other code
 * reaches the current activity, the shared GlobalValue, a lazily built Qiniu UploadManager and the
 * login state. Setup runs in two parts. The debug flag, config update, image loader and background
 * thread run only when the process name matches the package name. The IM center is initialised in
 * every process.
 */
package com.nordenex.vshopbuyer;

import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import base.sdk.SdkConfig;

import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Component.Activity.BaseActivity;
import com.nordenex.vshopbuyer.Library.util.AppUtils;
import com.nordenex.vshopbuyer.Model.GlobalValue;
import com.nordenex.vshopbuyer.image.api.ApiUrls;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.UploadManager;

public class AppContext extends MultiDexApplication{
    /**
     * Set by MainActivity in onResume; null until then.
     */
    private BaseActivity currentActivity = null;
    private GlobalValue globalValue;
    private static AppContext instance;
    private UploadManager uploader;

    public static AppContext getInstance() {
        return instance;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public GlobalValue getGlobalValue() {
        // Built on first request; the second null check inside the lock on GlobalValue.class stops
        // two threads that both saw null from each creating one.
        if (globalValue == null){
            synchronized (GlobalValue.class){
                if (globalValue == null) {
                    globalValue = new GlobalValue();
                }
            }
        }
        return globalValue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init step so code called from those steps can use getInstance.
        instance = this;
        initOnMainProcess();
        initIMCenter();
    }

    private void initOnMainProcess() {
        String packageName = getApplicationInfo().packageName;
        String processName = AppUtils.getCurrentProcessName(getApplicationContext());
        Log.d("APPContext", "packageName:" + packageName + ", processname:" + processName + ", multi- Appcontext");
        // Only the main process runs the app-wide setup
        if (packageName.equals(processName)) {
            SdkConfig.Debug.setEnabled(BuildConfig.DEBUG);
            getGlobalValue().updateConfig();
            ImageLoaderHelper.getInstance().initImageLoader();
            new Thread(new BackgroundInit(this)).start();
        }
    }

    private void initIMCenter() {
        IMCenter.getInstance().init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public UploadManager getUploader() {
        // Built on first call with 256 KiB chunks, a 512 KiB put threshold, timeouts of 10 for
        // connect and 60 for response, and uploads fixed to ApiUrls.UPLOAD_HOST. The library's
        // record and upload collection flags are switched off before the manager is built.
        if(uploader == null) {
            com.qiniu.android.collect.Config.isRecord = false;
            com.qiniu.android.collect.Config.isUpload = false;
            com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                    .chunkSize(256 * 1024)
                    .putThreshhold(512 * 1024)
                    .connectTimeout(10)
                    .responseTimeout(60)
                    .zone(new FixedZone(new String[]{ApiUrls.UPLOAD_HOST}))
                    .build();
            uploader = new UploadManager(config);
        }
        return uploader;
    }

    public static boolean isLoggedIn() {
        // TextUtils.isEmpty is true for both null and an empty string, so either kind of token
        // counts as logged out.
        return !TextUtils.isEmpty(getAccessToken());
    }

    public static String getAccessToken() {
        return getInstance().getGlobalValue().getLogin().accessToken;
    }
}
