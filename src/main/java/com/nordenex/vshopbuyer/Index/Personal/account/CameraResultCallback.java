/*
 * Receives the camera result and passes the first captured photo's path to the avatar dialog's
 * onPathSelected hook, the same way the album callback does for picked photos.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import java.util.List;

class CameraResultCallback implements cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback {
    final ChoiceClickListener clickListener;

    CameraResultCallback(ChoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
        // A null or empty result becomes a failure toast with a fixed message, and no path is
        // delivered.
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
