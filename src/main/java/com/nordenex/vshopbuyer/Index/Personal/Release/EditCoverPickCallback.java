/*
 * Reacts to the gallery's result for a cover pick on the edit screen. The first returned photo
 * becomes the fragment's cover path, is shown in its cover view, and marks the cover as changed.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import java.util.List;

class EditCoverPickCallback implements cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback {
    final EditVideoFragment fragment;

    EditCoverPickCallback(EditVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
        // A null or empty result reuses the failure handler with request code 0, so a toast
        // appears and the old cover stays.
        if (resultList == null || resultList.isEmpty()) {
            onHanlderFailure(0, "操作失败");
        } else {
            cn.finalteam.galleryfinal.model.PhotoInfo photo = resultList.get(0);
            fragment.coverPath = photo.getPhotoPath();

            Bitmap myBitmap = BitmapFactory.decodeFile(fragment.coverPath);
            fragment.coverView.setImageBitmap(myBitmap);

            // submit reads this flag to decide whether to send coverPath with the update.
            fragment.coverChanged = true;
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

}
