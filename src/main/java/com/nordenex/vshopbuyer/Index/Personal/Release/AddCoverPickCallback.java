package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import java.util.List;

/**
 * Takes the first photo picked as the new cover path and preview.
 */
class AddCoverPickCallback implements GalleryFinal.OnHanlderResultCallback {
    final AddVideoFragment fragment;

    AddCoverPickCallback(AddVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHanlderSuccess(int i, List<PhotoInfo> list) {
        // A null or empty result is reported through the same toast path as a failure.
        if (list != null && !list.isEmpty()) {
            PhotoInfo image = list.get(0);
            // coverPath is replaced before decoding, so submit uses it even if the decode yields
            // no bitmap.
            fragment.coverPath = image.getPhotoPath();
            Bitmap thumbnail = BitmapFactory.decodeFile(fragment.coverPath);
            fragment.coverView.setImageBitmap(thumbnail);
        } else {
            onHanlderFailure(0, "操作失败");
        }
    }

    @Override
    public void onHanlderFailure(int i, String s) {
        ToastUtils.showToast(s);
    }
}
