package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

/**
 * Type token for the remove video response.
 */
class RemoveVideoType extends com.a.a.c.a_2<BaseResult> {

    final IndexFragment fragment;

    RemoveVideoType(IndexFragment fragment) {
        this.fragment = fragment;
    }

}
