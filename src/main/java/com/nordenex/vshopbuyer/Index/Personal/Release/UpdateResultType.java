/*
 * Gson TypeToken subclass whose type is BaseResult. The service field only keeps the constructor
 * argument.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

class UpdateResultType extends com.google.gson.reflect.TypeToken<BaseResult> {

    final UpdateService service;

    UpdateResultType(UpdateService service) {
        this.service = service;
    }

}
