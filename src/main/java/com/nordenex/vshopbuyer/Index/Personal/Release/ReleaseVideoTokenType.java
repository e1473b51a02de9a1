package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.VideoUploadToken;

/**
 * Type token for parsing the video upload token of a release.
 */
class ReleaseVideoTokenType extends com.google.gson.reflect.TypeToken<BaseDataResult<VideoUploadToken>> {
    /**
     * Not used in parsing; the token type depends only on the generic argument.
     */
    final ReleaseService service;

    ReleaseVideoTokenType(final ReleaseService service) {
        this.service = service;
    }
}
