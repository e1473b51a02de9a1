package com.nordenex.vshopbuyer.Index.Personal.account;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import java.util.List;

/**
 * Album result: only the first selected photo is used.
 */
class AlbumResultCallback implements cn.finalteam.galleryfinal.f.a_2 {
    final ChoiceClickListener clickListener;

    AlbumResultCallback(ChoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(int requestCode, List<cn.finalteam.galleryfinal.b.b_2> resultList) {
        if (resultList == null || resultList.isEmpty()) {
            // The code 10 passed here is ignored by the error handler, which only shows the
            // message.
            a(10, "操作失败");
            return;
        }

        cn.finalteam.galleryfinal.b.b_2 photo = resultList.get(0);

        clickListener.dialog.onPathSelected(photo.c());
    }

    @Override
    public void a(int requestCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }
}
