package com.nordenex.vshopbuyer.Library.Widget;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;

import com.nordenex.vshopbuyer.Library.Widget.dialog.OneButtonDialog;

/**
 * A page's JavaScript alert shown as a one-button dialog; closing it in any way confirms the
 * alert, so the page continues.
 */
class JsAlertDialog extends OneButtonDialog {
    final NordenexWebView.ProgressChromeClient chromeClient;
    private final JsResult result;

    JsAlertDialog(NordenexWebView.ProgressChromeClient chromeClient, Context context, String message, JsResult result) {
        super(context, message);
        this.chromeClient = chromeClient;
        this.result = result;
        // Confirming from the dismiss listener covers every way the dialog can close, not only the
        // button.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The page's script waits until confirm is called, so the dialog has to be
                // dismissed for the page to go on.
                JsAlertDialog.this.result.confirm();
            }
        });
    }
}
