/*
 * Gson TypeToken subclass carrying BaseDataResult<VideoUploadToken> for a video upload-token
 * reply. The service field only keeps the constructor argument.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.VideoUploadToken;

class VideoTokenType extends com.google.gson.reflect.TypeToken<BaseDataResult<VideoUploadToken>> {

    final UpdateService service;

    VideoTokenType(UpdateService service) {
        this.service = service;
    }

}
