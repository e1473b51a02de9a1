/*
 * Receives the result of the single-photo gallery pick started by AddVideoFragment.pickCover. It
 * stores the first photo's path as the fragment's cover and shows that photo in the cover view. An
 * empty or null result is routed to the failure path, which only shows a toast with a fixed
 * message.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import java.util.List;

class AddCoverPickCallback implements GalleryFinal.OnHanlderResultCallback {
    final AddVideoFragment fragment;

    AddCoverPickCallback(AddVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        if (resultList != null && !resultList.isEmpty()) {
            PhotoInfo image = resultList.get(0);
            fragment.coverPath = image.getPhotoPath();
            // decodeFile returns null when the file cannot be decoded, and a null bitmap leaves
            // the cover view blank.
            Bitmap thumbnail = BitmapFactory.decodeFile(fragment.coverPath);
            fragment.coverView.setImageBitmap(thumbnail);
        } else {
            onHanlderFailure(0, "操作失败");
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }
}
