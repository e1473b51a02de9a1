/*
 * Gson TypeToken subclass whose type is BaseResult. The fragment field only keeps the constructor
 * argument.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

class RemoveVideoType extends com.google.gson.reflect.TypeToken<BaseResult> {

    final IndexFragment fragment;

    RemoveVideoType(IndexFragment fragment) {
        this.fragment = fragment;
    }

}
