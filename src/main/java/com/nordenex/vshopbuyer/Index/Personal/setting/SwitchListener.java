/*
 * Writes each switch change back to Navigator as the Wi-Fi video autoplay setting: opened stores
 * true and closed stores false.
 */
package com.nordenex.vshopbuyer.Index.Personal.setting;

import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.SwitchButton;
import com.nordenex.vshopbuyer.Navigator;

class SwitchListener implements SwitchButton.OnStateChangedListener {
    SwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onOpened(View view) {
        Navigator.setVideoAutoPlayViaWifi(true);
    }

    public void onClosed(View view) {
        Navigator.setVideoAutoPlayViaWifi(false);
    }

    final SettingFragment fragment;
}
