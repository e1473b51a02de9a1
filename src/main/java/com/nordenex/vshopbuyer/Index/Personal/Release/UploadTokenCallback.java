package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.VideoUploadToken;

/**
 * Typed response holder for the video token request; it keeps the service so the response can be
 * routed back.
 */
class UploadTokenCallback extends com.google.gson.reflect.TypeToken<BaseDataResult<VideoUploadToken>> {
    final ReleaseService service;

    UploadTokenCallback(final ReleaseService service) {
        this.service = service;
    }
}
