/*
 * Handles the reply to the cover upload-token request. It takes the first token, derives the
 * service's cover key from it and starts the cover upload. It shows a failure toast and goes no
 * further when the list is empty or no key is produced.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.ImageUploadtoken;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.List;

class ReleaseCoverTokenCallback extends ApiCallback
{
    final ReleaseService service;

    ReleaseCoverTokenCallback(ReleaseService service)
    {
        this.service = service;
    }

    @Override
    public void onResponse(Object object)
    {
        handleUploadToken((BaseDataResult<List<ImageUploadtoken>>) object);
    }

    public void handleUploadToken(BaseDataResult<List<ImageUploadtoken>> result)
    {
        // Tokens beyond the first are ignored.
        if (result.data.size() == 0)
        {
            ToastUtils.showToast("发布失败");
            return;
        }
        service.coverKey = ReleaseService.coverTokenJson(result.data.get(0));
        if (service.coverKey == null)
        {
            ToastUtils.showToast("发布失败");
            return;
        }
        // uploadCover is given the token itself; the key derived from it is already stored on the
        // service.
        service.uploadCover(result.data.get(0));
    }

    @Override
    public void onErrorResponse(ApiError error)
    {
        super.onErrorResponse(error);
    }
}
