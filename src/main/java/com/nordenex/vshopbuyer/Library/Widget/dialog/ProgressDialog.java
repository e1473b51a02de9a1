/*
 * Loading dialog with an optional message: onCreate sets the layout and captures the message view;
 * touches outside do not cancel it, and key presses bypass Dialog's default handling.
 */
package com.nordenex.vshopbuyer.Library.Widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.R;

public class ProgressDialog extends Dialog {

    private TextView messageView;

    public ProgressDialog(Context context) {
        super(context, R.style.dialogStyle);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_progress);
        messageView = (TextView) findViewById(R.id.message);
        setCanceledOnTouchOutside(false);
    }

    /**
     * messageView is assigned only in onCreate, so call this after the dialog has been created,
     * e.g. after show(); it also forces the view visible.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false for every key without calling super, so Dialog's own back-key handling, which
     * would cancel the dialog, is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
