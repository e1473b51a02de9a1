/*
 * Turns the upload events posted by UploadListenerImpl into UI changes on VideoEditFragment, on
 * the thread whose looper this handler is bound to. On completion it calls exitActivity, shows a
 * player for the output video and dismisses the progress dialog. It then passes the video and
 * cover paths to AddVideoFragment if that page can be found. An error dismisses the dialog and
 * offers a retry through RetryDialog, and progress rewrites the dialog text. It reads the
 * fragment's package-visible uploader and progressDialog fields, so both must be set before any
 * event arrives.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.videopicker;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.nordenex.vshopbuyer.Index.Personal.Release.AddVideoFragment;
import com.nordenex.vshopbuyer.Index.Personal.Release.Import.Weapon.VideoUploader;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoPlayerSimpleFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;

class EditHandler extends Handler {
    final VideoEditFragment fragment;

    EditHandler(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case VideoUploader.EVENT_COMPLETE: {
                fragment.exitActivity();
                fragment.showFragment(VideoPlayerSimpleFragment.newInstance(fragment.uploader.getVideoPath()));

                fragment.progressDialog.dismiss();

                // The upload result reaches AddVideoFragment only if it is found by tag. The
                // pages down to and including the folder page are closed only in that case.
                Fragment addVideoFragment = fragment.findFragment(AddVideoFragment.TAG);
                if (addVideoFragment != null) {
                    ((AddVideoFragment) addVideoFragment).setMedia(fragment.uploader.getVideoPath(), fragment.uploader.getCoverPath());
                    fragment.popThroughPage(VideoFolderFragment.TAG);
                }

                break;
            }
            case VideoUploader.EVENT_ERROR:
                fragment.progressDialog.dismiss();
                TwoButtonDialog dialog = new RetryDialog(this, fragment.activity);

                // When an error text was posted, it is added after a newline; a null obj shows the
                // bare message.
                dialog.setContent(msg.obj == null ? "出错辣!!" : "出错辣!!\n" + msg.obj.toString());
                dialog.setRightText("重新导入");
                dialog.show();
                break;
            case VideoUploader.EVENT_PROGRESS:
                // msg.obj must be non-null here, unlike in the error case; it holds the percent
                // string from sendProgress.
                fragment.progressDialog.setMessage("进度" + msg.obj.toString() + "%");
                break;
        }
    }
}
