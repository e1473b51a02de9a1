/*
 * Forwards VideoUploader callbacks to the fragment's handler, so that EditHandler deals with each
 * event on the handler's thread and not on the uploader's. Each event code becomes a Message with
 * the same what, carrying the error text or the percent string in obj.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker;

import android.os.Message;

import com.nordenex.vshopbuyer.Index.Personal.Release.Import.Weapon.VideoUploader;

class UploadListenerImpl implements VideoUploader.UploadListener {

    final VideoEditFragment fragment;

    UploadListenerImpl(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadEvent(int what, String msg) {
        // Codes other than the three handled ones are ignored.
        switch (what) {
            case VideoUploader.EVENT_COMPLETE:
                sendComplete();
                break;
            case VideoUploader.EVENT_ERROR:
                sendError(msg);
                break;
            case VideoUploader.EVENT_PROGRESS:
                sendProgress(msg);
                break;
        }
    }

    public void sendError(String msg) {
        Message message = fragment.handler.obtainMessage();
        message.what = VideoUploader.EVENT_ERROR;
        message.obj = msg;
        fragment.handler.sendMessage(message);
    }

    public void sendProgress(String percent) {
        Message message = fragment.handler.obtainMessage();
        message.what = VideoUploader.EVENT_PROGRESS;
        message.obj = percent;
        fragment.handler.sendMessage(message);
    }

    public void sendComplete() {
        try {
            // If posting the message throws, its exception message is posted through the same
            // handler as an error event.
            fragment.handler.sendEmptyMessage(VideoUploader.EVENT_COMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
            sendError(e.getMessage());
        }
    }
}
