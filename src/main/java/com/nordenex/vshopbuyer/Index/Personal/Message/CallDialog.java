/*
 * A two-button dialog whose right button places a phone call to the number held by its
 * CallClickListener, and whose left button only runs the base behavior.
 */
package com.nordenex.vshopbuyer.Index.Personal.Message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;

class CallDialog extends TwoButtonDialog {
    final CallClickListener listener;

    CallDialog(CallClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }


    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);
        // ACTION_CALL dials directly, which is why the CALL_PHONE permission is checked below; a
        // phone of 123 gives the data URI tel:123.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + listener.userInfo.phone));
        // The permission is only checked, never requested: without it a toast is shown and no call
        // is made.
        if (ActivityCompat.checkSelfPermission(listener.callback.activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("木有权限打电话 - -!");
        } else {
            listener.callback.activity.startActivity(intent);
        }
    }

    @Override
    public void onLeftClicked(View v) {
        super.onLeftClicked(v);
    }
}
