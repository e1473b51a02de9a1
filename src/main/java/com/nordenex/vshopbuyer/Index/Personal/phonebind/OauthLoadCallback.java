/*
 * Applies the loaded binding data to BindAccountFragment, or shows the load error in the
 * fragment's progress view.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.OauthData;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import com.nordenex.vshopbuyer.Library.util.Logger;

class OauthLoadCallback extends ApiCallback {
    final BindAccountFragment fragment;

    OauthLoadCallback(BindAccountFragment bindFragment) {
        fragment = bindFragment;
    }

    @Override
    public void onResponse(Object response) {
        onOauthLoaded((BaseDataResult<OauthData>)response);
    }

    public void onOauthLoaded(BaseDataResult<OauthData> result) {
        OauthData data = result.data;

        fragment.progressView.hide();

        // Stored before the checks below, because each is...Bound reads fragment.oauthData rather
        // than the local data. In the reverse order, the labels would follow the previous load.
        fragment.oauthData = data;
        // A bound entry shows its stored nickname, and the phone row shows the phone number. An
        // unbound entry gets the fixed unbound label. When result.data is null every check fails,
        // so all four rows show that label.
        if(fragment.isWechatBound()){
            fragment.wechatText.setText(data.wechat.bindNickname);
        } else{
            fragment.wechatText.setText("未绑定");
        }
        if(fragment.isWeiboBound()){
            fragment.weiboText.setText(data.weibo.bindNickname);
        } else{
            fragment.weiboText.setText("未绑定");
        }
        if(fragment.isQqBound()){
            fragment.qqText.setText(data.qq.bindNickname);
        } else{
            fragment.qqText.setText("未绑定");
        }
        if(fragment.isPhoneBound()){
            fragment.phoneText.setText(data.phone.phone);
        } else {
            fragment.phoneText.setText("未绑定");
        }

    }

    /**
     * Unlike the other callbacks here, this does not call super. The error text goes into the
     * progress view, whose retry button reloads through RetryListener, and the error code and both
     * messages are logged.
     */
    @Override
    public void onErrorResponse(ApiError error) {
        fragment.progressView.showError(error.getErrorMessage());
        Logger.log(error.getCode() + " "
                + error.getMessage() + " "
                + error.getErrorMessage());
    }
}
