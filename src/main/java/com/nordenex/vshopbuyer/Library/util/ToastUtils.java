/*
 * Shows brief messages as Toasts built on the application context from AppContext, so no Activity
 * is needed. showToast inflates a custom layout and shows it centred vertically for the short
 * duration. showToastResource resolves a string resource and shows a standard toast centred for
 * the long duration.
 */
package com.nordenex.vshopbuyer.Library.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.R;

public class ToastUtils {

    public static void showToast(String message) {
        Toast toast = new Toast(AppContext.getInstance());
        // layout_toast must hold a TextView with id message; otherwise findViewById returns null
        // and setText throws.
        View root = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.layout_toast, null);
        TextView messageTextView = (TextView) root.findViewById(R.id.message);
        messageTextView.setText(message);
        toast.setView(root);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastResource(int resId) {
        String message = AppContext.getInstance().getResources().getString(resId);
        Toast resultToast = Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_LONG);
        resultToast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) resultToast.getView();
        resultToast.show();
    }

}
