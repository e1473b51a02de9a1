/*
 * Adapts Universal Image Loader's listener to ImageLoaderHelper's two-method callback. A non-null
 * bitmap goes to onLoaded; a failure, a cancellation or a null bitmap goes to onFailed as an Error
 * whose message names the case and the image URI. With a null callback every event does nothing,
 * and the start event is always ignored.
 */
package com.nordenex.vshopbuyer.business;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Forwards the image loader's outcome of a loadImage call to an ImageLoadCallback: the bitmap when
 * loaded, an Error naming the reason when it failed or was cancelled.
 */
class ImageLoadListenerAdapter implements ImageLoadingListener {
    final ImageLoaderHelper helper;
    final ImageLoaderHelper.ImageLoadCallback callback;

    ImageLoadListenerAdapter(ImageLoaderHelper helper, ImageLoaderHelper.ImageLoadCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (callback != null) {
            // A missing FailReason is reported as UNKNOWN with no cause; otherwise the type name
            // and its cause are kept, for example "load failed: IO_ERROR " followed by the URI.
            String reason = failReason == null ? "UNKNOWN" : String.valueOf(failReason.getType());
            Throwable cause = failReason == null ? null : failReason.getCause();
            callback.onFailed(new Error("load failed: " + reason + " " + imageUri, cause));
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (callback != null) {
            if (loadedImage != null) {
                callback.onLoaded(loadedImage);
            } else {
                // A completed load without a bitmap still counts as a failure, so onLoaded is
                // never given null.
                callback.onFailed(new Error("no bitmap: " + imageUri));
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (callback != null) {
            // Cancellation is reported as a failure, so a cancelled load is not left without an
            // answer.
            callback.onFailed(new Error("load cancelled: " + imageUri));
        }
    }
}
