/*
 * A BaseDialog subclass that adds nothing of its own; its three constructors pass the context,
 * theme or cancel settings straight to the matching BaseDialog constructors.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.content.Context;
import android.content.DialogInterface;

import com.nordenex.vshopbuyer.Library.Widget.dialog.BaseDialog;

public class VideoDialog extends BaseDialog {
    public VideoDialog(Context context) {
        super(context);
    }

    public VideoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VideoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
