/*
 * Stores the special-uids configuration fetched for IMCenter. On success it stamps the check time,
 * keeps the whole config and passes its specialUids list to setSpecialUids. On error it only logs,
 * leaving the previous config and time in place.
 */
package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Message.SpecialUidsConfigData;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class SpecialUidsCallback extends ApiCallback {
    final IMCenter center;

    SpecialUidsCallback(IMCenter center) {
        this.center = center;
    }

    @Override
    public void onResponse(Object o) {
        handleConfig((BaseDataResult) o);
    }

    public void handleConfig(BaseDataResult<SpecialUidsConfigData> result) {
        SpecialUidsConfigData config = result.data;
        // Whole seconds since the epoch: the milliseconds are divided by 1000 and the remainder is
        // dropped.
        center.lastCheckTime = System.currentTimeMillis() / 1000;
        center.specialUidsConfig = config;
        center.setSpecialUids(center.specialUidsConfig.specialUids);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDetail());
    }
}
