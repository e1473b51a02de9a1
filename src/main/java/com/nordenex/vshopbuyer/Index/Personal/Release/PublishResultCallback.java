/*
 * Final step of ReleaseService's chain. It handles the publish request's reply, shows full
 * progress, announces the new video by broadcast and stops the service. An error reply also stops
 * the service.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.content.Intent;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.PublishVideo;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class PublishResultCallback extends ApiCallback
{
    final ReleaseService service;

    PublishResultCallback(ReleaseService service)
    {
        this.service = service;
    }

    @Override
    public void onResponse(Object object)
    {
        handlePublishResult((BaseDataResult<PublishVideo>) object);
    }

    public void handlePublishResult(BaseDataResult<PublishVideo> result)
    {
        PublishVideo video = result.data;
        // Progress is pinned at totalBytes of totalBytes, i.e. 100%, whatever the upload handlers
        // last reported.
        service.setProgress(service.totalBytes, service.totalBytes);
        ToastUtils.showToast("上传成功");
        Intent intent = new Intent();
        // Receivers registered for the action AddVideoSuccess get the published video under the
        // extra PublishVideo.
        intent.setAction("AddVideoSuccess");
        intent.putExtra("PublishVideo", video);
        service.sendBroadcast(intent);
        service.stopSelf();
    }

    @Override
    public void onErrorResponse(ApiError error)
    {
        super.onErrorResponse(error);
        service.stopSelf();
    }
}
