/*
 * Gson type token for BaseDataResult<List<ImageUploadtoken>>, the shape ReleaseCoverTokenCallback
 * casts its reply to. Declaring it as a subclass preserves the generic type at runtime.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.ImageUploadtoken;

import java.util.List;

class ReleaseCoverTokenType extends TypeToken<BaseDataResult<List<ImageUploadtoken>>> {
    final ReleaseService service;

    ReleaseCoverTokenType(ReleaseService service) {
        this.service = service;
    }
}
