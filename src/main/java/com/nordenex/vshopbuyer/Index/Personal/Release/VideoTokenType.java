package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.VideoUploadToken;

/**
 * Type token for parsing the video upload token.
 */
class VideoTokenType extends com.a.a.c.a_2<BaseDataResult<VideoUploadToken>> {

    final UpdateService service;

    VideoTokenType(UpdateService service) {
        this.service = service;
    }

}
