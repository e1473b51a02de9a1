/*
 * Confirm dialog that keeps the text given as its content and, when the right button is pressed,
 * dials that text as a phone number through the host fragment's activity, or shows a toast if the
 * call permission is not granted.
 */
package com.nordenex.vshopbuyer.Index.Personal.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;

/**
 * Contact-us confirm dialog: its right button dials the number set as the dialog's content.
 */
class CallDialog extends TwoButtonDialog {
    final SettingFragment fragment;
    /**
     * Set only by setContent, so the dialog must be given its content before the right button is
     * pressed, or the URI becomes "tel:null".
     */
    private String number;

    CallDialog(SettingFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        number = content;
    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        // The permission is checked on each click; without it the call intent is never started and
        // only a toast is shown.
        if (ActivityCompat.checkSelfPermission(fragment.activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("木有权限打电话 - -!");
        } else {
            fragment.activity.startActivity(intent);
        }
    }
}
