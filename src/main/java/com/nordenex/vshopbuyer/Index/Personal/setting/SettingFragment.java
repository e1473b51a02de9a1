/*
 * Settings screen for the buyer. onViewCreated sets the Wi-Fi video autoplay switch from the value
 * stored through Navigator and attaches SwitchListener to write changes back. It then starts a
 * background read of the image cache size into cacheSizeText. onClick dispatches by view id:
 * clearing the cache on a background thread behind a progress dialog, a call dialog, the user
 * agreement in a web view, and the about page.
 */
package com.nordenex.vshopbuyer.Index.Personal.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.Personal.AboutUsFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.WebViewFragment;
import com.nordenex.vshopbuyer.Library.Widget.SwitchButton;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    public final static String NAME = SettingFragment.class.getName();
    /**
     * Package-private so CacheSizeRunnable and ClearSuccessRunnable, which run on the UI thread,
     * can write the size label.
     */
    TextView cacheSizeText;
    private SwitchButton wifiSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_setting,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wifiSwitch = (SwitchButton) view.findViewById(R.id.wifi_control);
        boolean isVideoPlayViaWifi = Navigator.isVideoAutoPlayViaWifi();

        // The switch is set to the stored value before its listener is attached.
        wifiSwitch.setOpened(isVideoPlayViaWifi);
        wifiSwitch.setOnStateChangedListener(new SwitchListener(this));

        view.findViewById(R.id.clear_cache).setOnClickListener(this);
        view.findViewById(R.id.contact_us).setOnClickListener(this);
        view.findViewById(R.id.agreement).setOnClickListener(this);
        view.findViewById(R.id.about_up).setOnClickListener(this);

        cacheSizeText = (TextView) view.findViewById(R.id.file_size);

        // Started only after cacheSizeText is assigned, because the posted runnable writes to that
        // view.
        loadCacheSize();


    }

    private void loadCacheSize() {
        new CacheSizeThread(this).start();
    }

    private void clearCache() {
        // The dialog is passed to ClearCacheThread, which dismisses it through DismissRunnable
        // whether clearing succeeds or fails.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();
        new ClearCacheThread(this,dialog).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.contact_us:
                // The dialog's content is a fixed number, and its right button is given a call
                // label.
                TwoButtonDialog dialog = new CallDialog(this,activity);
                dialog.setContent("000-00000000");
                dialog.setRightText("呼叫");
                dialog.show();
                break;
            case R.id.agreement:
                // Opens the agreement page in a web view fragment under a fixed title.
                showFragment(WebViewFragment.newInstance("系统设置","http://m.shop.example/?action=faq&do=UserProtocol"));
                break;
            case R.id.about_up:
                showFragment(new AboutUsFragment());
                break;
            default:
                break;
        }

    }
}
