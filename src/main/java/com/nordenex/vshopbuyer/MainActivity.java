/*
 * Single host activity: it sets a ContentLayout as its content, shows HomeIndexFragment as the
 * first fragment and initialises the helper, service and social managers. While resumed it listens
 * for the AddVideoSuccess broadcast and answers each one with a ShareDialog for the published
 * video. Activity results are passed on to SocialManager.
 */
package com.nordenex.vshopbuyer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.nordenex.vshopbuyer.business.AppServiceManager;
import com.nordenex.vshopbuyer.business.MainActivityHelper;
import com.nordenex.vshopbuyer.business.SocialManager;
import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.Release.ShareDialog;
import com.nordenex.vshopbuyer.Library.Component.Activity.BaseActivity;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.PublishVideo;

public class MainActivity extends BaseActivity {
    private Receiver receiver;

    /**
     * Inner class so the dialog can use MainActivity.this as its context; the broadcast must carry
     * a serializable PublishVideo extra under the key PublishVideo.
     */
    public class Receiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            PublishVideo publishVideo = (PublishVideo) bundle.getSerializable("PublishVideo");
            ShareDialog shareDialog = new ShareDialog(MainActivity.this,publishVideo);
            shareDialog.show();
        }
    }

    /**
     * Written by ContentLayout.onMeasure and read through the static getters; zero until the
     * layout has been measured once.
     */
    static float contentHeight;
    static float contentWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentLayout(this));
        FragmentStackHelper.showFirstFragment(this, new HomeIndexFragment());

        getWindow().getDecorView().setBackgroundResource(R.color.window_background0);

        MainActivityHelper.attach(this);
        AppServiceManager.getInstance().init(getApplicationContext());
        SocialManager.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the share dialog only appears while this
        // activity is in the foreground; each resume creates a new Receiver.
        registerVideoReceiver();
        // Points AppContext's current activity back here every time this activity returns to the
        // foreground.
        AppContext.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterVideoReceiver();
    }
    private FrameLayout createContentLayout(Context context) {
        FrameLayout layout = new ContentLayout(this, context);
        layout.setId(R.id.content);
        return layout;
    }

    public static float getContentHeight() {
        return contentHeight;
    }

    public static float getContentWidth() {
        return contentWidth;
    }

    private void registerVideoReceiver(){
        receiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("AddVideoSuccess");
        // Only senders holding the app's signature permission reach it, so other apps cannot.
        registerReceiver(receiver, intentFilter, "com.nordenex.vshopbuyer.permission.ADD_VIDEO", null);
    }

    private void unregisterVideoReceiver(){
        unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to SocialManager, whatever its request code.
        SocialManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }
}
