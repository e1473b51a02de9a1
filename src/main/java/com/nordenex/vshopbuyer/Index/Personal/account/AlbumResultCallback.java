/*
 * Receives the gallery picker's single-selection result and passes the first photo's path to the
 * avatar dialog's onPathSelected hook, which in AccountAvatarDialog starts the upload.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import java.util.List;

class AlbumResultCallback implements cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback {
    final ChoiceClickListener clickListener;

    AlbumResultCallback(ChoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
        // A null or empty result is reported through onHanlderFailure with code 10 and a fixed
        // failure message, so the user sees a toast and nothing is uploaded.
        if (resultList == null || resultList.isEmpty()) {
            onHanlderFailure(10, "操作失败");
            return;
        }

        cn.finalteam.galleryfinal.model.PhotoInfo photo = resultList.get(0);

        clickListener.dialog.onPathSelected(photo.getPhotoPath());
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }
}
