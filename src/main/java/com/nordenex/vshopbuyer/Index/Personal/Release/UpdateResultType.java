package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

/**
 * Type token for the update submit response.
 */
class UpdateResultType extends com.a.a.c.a_2<BaseResult> {

    final UpdateService service;

    UpdateResultType(UpdateService service) {
        this.service = service;
    }

}
