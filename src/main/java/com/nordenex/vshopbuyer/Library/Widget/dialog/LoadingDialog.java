package com.nordenex.vshopbuyer.Library.Widget.dialog;

import android.content.Context;

/**
 * The spinner dialog shown while a request runs; the same as ProgressDialog.
 */
public class LoadingDialog extends ProgressDialog {

    /**
     * Adds nothing to ProgressDialog and takes only a context.
     */
    public LoadingDialog(Context context) {
        super(context);
    }
}
