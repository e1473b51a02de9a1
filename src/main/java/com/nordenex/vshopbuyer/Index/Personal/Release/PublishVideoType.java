/*
 * Gson type token that keeps the generic type BaseDataResult<PublishVideo> at runtime, which
 * erasure would otherwise lose. The service reference is only stored.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.PublishVideo;

class PublishVideoType extends TypeToken<BaseDataResult<PublishVideo>>
    {
        final ReleaseService service;

        PublishVideoType(ReleaseService service)
        {
            this.service = service;
        }
    }
