package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.ImageUploadtoken;

import java.util.List;

/**
 * Only gives Gson the generic type for parsing an upload token list.
 */
class UploadTokenCallback2 extends TypeToken<BaseDataResult<List<ImageUploadtoken>>> {
    final ReleaseService service;

    UploadTokenCallback2(ReleaseService service) {
        this.service = service;
    }
}
