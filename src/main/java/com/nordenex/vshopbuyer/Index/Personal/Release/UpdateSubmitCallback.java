/*
 * Ends UpdateService's flow when the update request answers. On success it fills the progress,
 * removes the notification, shows a toast, broadcasts the edited video's id under the action
 * UpdateVideoSuccess, and stops the service. On error it removes the notification and stops the
 * service.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.content.Intent;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class UpdateSubmitCallback extends ApiCallback {

    final UpdateService service;

    UpdateSubmitCallback(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((BaseResult) result);
    }

    public void handleResponse(BaseResult result){
        // Passing totalBytes as both total and current marks the progress complete.
        service.updateProgress(service.totalBytes, service.totalBytes);
        service.notificationManager.cancel(service.uploadId, 0);

        ToastUtils.showToast("修改成功");
        Intent intent = new Intent();
        intent.setAction("UpdateVideoSuccess");
        intent.putExtra("UpdateId", service.updateInfo.id);
        service.sendBroadcast(intent);
        service.stopSelf();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        service.notificationManager.cancel(service.uploadId, 0);
        service.stopSelf();
    }

}
