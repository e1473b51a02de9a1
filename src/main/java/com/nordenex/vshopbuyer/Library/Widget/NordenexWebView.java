/*
 * A WebView set up when it is built: JavaScript on, no cache, zoom controls, wide viewport, file
 * access and a UTF-8 default text encoding. Two clients are attached. One keeps every link
 * navigation inside this view and cancels loads on SSL errors. The other forwards page-load
 * progress to an optional listener and shows JavaScript alerts in a JsAlertDialog.
 */
package com.nordenex.vshopbuyer.Library.Widget;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NordenexWebView extends WebView {

    private OnProgressChangedListener progressListener;

    public NordenexWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //进行必要的初始化
        requestFocus();
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setBlockNetworkImage(false);
            settings.setJavaScriptEnabled(true);
            // Every load goes to the network instead of reading cached copies.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAllowFileAccess(true);
            // setMixedContentMode exists only from API 21, so older devices keep their default.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setDefaultTextEncodingName("utf-8");
        }

        setWebViewClient(new NordenexWebViewClient());
        setWebChromeClient(new ProgressChromeClient());
    }


    /**
     * Passing null stops progress reports, since the chrome client checks for null before each
     * call.
     */
    public void setOnProgressChangedListener(OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    class ProgressChromeClient extends WebChromeClient {
        private ProgressChromeClient() {}

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (null != progressListener) {
                progressListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true tells the WebView the alert is handled here, so the page waits until
            // result is confirmed or cancelled. result is passed to the dialog for that.
            JsAlertDialog dialog = new JsAlertDialog(this, getContext(), message, result);
            dialog.show();
            return true;
        }
    }

    private class NordenexWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded into this same view, and returning true skips the WebView's
            // default handling of the navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of the resource whose certificate failed, instead of
            // proceeding.
            handler.cancel();
        }
    }

}
