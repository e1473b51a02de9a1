/*
 * A two-button dialog whose right button shows the fragment's progress dialog again and starts a
 * new upload before the base class handles the click.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;

class RetryDialog extends TwoButtonDialog {

    final EditHandler editHandler;

    RetryDialog(EditHandler editHandler, Context context) {
        super(context);
        this.editHandler = editHandler;
    }

    @Override
    public void onRightClicked(View v) {
        // The progress dialog is shown again here because the error path in EditHandler dismissed
        // it.
        editHandler.fragment.progressDialog.show();
        editHandler.fragment.startUpload();

        super.onRightClicked(v);
    }
}
