/*
 * Handles the confirm-and-pay button. It first requires a usable address, then picks one of four
 * payment paths. orderId decides between paying the listed goods and paying an existing order, and
 * the checked radio button decides between Alipay and WeChat. Each path reports back through a new
 * SubmitPayCallback.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.text.TextUtils;
import android.view.View;

import com.nordenex.vshopbuyer.business.AlipayHelper;
import com.nordenex.vshopbuyer.business.WechatPayHelper;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;

class SubmitClickListener implements View.OnClickListener {
    final CartOrderFragment fragment;

    SubmitClickListener(CartOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // A null address, or one with id "0", stops here with a toast and sends nothing.
        boolean addressReady = fragment.address != null &&
                               !TextUtils.equals(fragment.address.id, "0");
        if (!addressReady) {
            ToastUtils.showToast("请选择收货地址");
        } else {
            String remarks = fragment.remarksEdit.getText().toString();
            SubmitPayCallback payCallback = new SubmitPayCallback(this);
            // Without an order id, goodsItems from the server response are paid along with the
            // address and remarks; with an id, only the id is sent.
            if (TextUtils.isEmpty(fragment.orderId)) {
                if (fragment.alipayRadio.isChecked()) {
                    AlipayHelper.getInstance().payForGoods(fragment.getActivity(),
                            fragment.shopInfo,
                            fragment.goodsItems,
                            fragment.address,
                            remarks,
                            payCallback);
                } else if (fragment.wechatRadio.isChecked()) {
                    WechatPayHelper.getInstance().payForGoods(fragment.shopInfo,
                            fragment.goodsItems,
                            fragment.address,
                            remarks,
                            payCallback);

                    // The WeChat paths show the loading dialog and post DISMISS_WHAT with a 5000
                    // ms delay, so the dialog is hidden after five seconds even if no result
                    // arrives.
                    fragment.loadingDialog.show();
                    fragment.handler.sendEmptyMessageDelayed(CartOrderFragment.DISMISS_WHAT,
                            5000);
                }
            } else {
                if (fragment.alipayRadio.isChecked()) {
                    AlipayHelper.getInstance().payForOrder(fragment.getActivity(),
                            fragment.orderId,
                            payCallback);
                } else if (fragment.wechatRadio.isChecked()) {
                    fragment.loadingDialog.show();
                    fragment.handler.sendEmptyMessageDelayed(CartOrderFragment.DISMISS_WHAT,
                            5000);
                    WechatPayHelper.getInstance().payForOrder(fragment.orderId, payCallback);
                }
            }
        }
    }

}
