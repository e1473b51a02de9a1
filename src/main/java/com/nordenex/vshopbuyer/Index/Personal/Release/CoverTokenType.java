/*
 * Gson TypeToken subclass whose type is BaseDataResult<List<ImageUploadtoken>>, so a list of image
 * upload tokens can be parsed. The service field only keeps the constructor argument.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.ImageUploadtoken;

import java.util.List;

class CoverTokenType extends com.google.gson.reflect.TypeToken<BaseDataResult<List<ImageUploadtoken>>> {

    final UpdateService service;

    CoverTokenType(UpdateService service) {
        this.service = service;
    }

}
