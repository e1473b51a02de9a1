/*
 * Click handler shared by the avatar dialog's three buttons; it opens the camera or the
 * single-image gallery and wires each result back to the dialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import android.view.View;

import com.nordenex.vshopbuyer.Library.util.AppUtils;
import com.nordenex.vshopbuyer.R;

class ChoiceClickListener implements View.OnClickListener {
    final AvatarChoiceDialog dialog;

    ChoiceClickListener(AvatarChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed for every button before any picker opens, so the cancel case
        // needs no body of its own.
        dialog.dismiss();

        switch (view.getId()) {
            case R.id.button1:
                // Each picker gets a fresh config and a callback holding this listener, through
                // which the result reaches dialog.onPathSelected.
                cn.finalteam.galleryfinal.GalleryFinal.openCamera(dialog.photoRequestCode, AppUtils.createGalleryConfig(),
                        new CameraResultCallback(this));
                break;
            case R.id.button2:
                cn.finalteam.galleryfinal.GalleryFinal.openGallerySingle(dialog.albumRequestCode, AppUtils.createGalleryConfig(),
                        new AlbumResultCallback(this));
                break;
            case R.id.button:
                break;
        }
    }
}
