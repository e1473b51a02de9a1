/*
 * Runs an Alipay payment in stages. A backend call creates or fetches the pay order, and
 * OrderCallback checks it and starts pay. pay runs the SDK's payV2 on its own thread and posts the
 * answer back to the main looper. onSdkResult then reports that answer to the backend and,
 * whatever the report returns, asks for the order's pay status. One shared instance holds the
 * main-thread Handler used for that hand-back, and the final outcome reaches the caller through a
 * PayStatusCallback built with a message for the unpaid case.
 */
package com.nordenex.vshopbuyer.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Payment.AliPayOrderData;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.address.PaymentApi;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.List;
import java.util.Map;

/**
 * Alipay: creates (or fetches) the pay order on the backend, hands its order string to the Alipay
 * SDK off the main thread, reports the SDK's answer to the backend, then asks PAY_STATUS whether
 * the order is paid. Every PayCallback call happens on the main thread.
 */
public class AlipayHelper {
    /** Alipay's resultStatus for a completed payment. */
    static final String STATUS_PAID = "9000";

    /**
     * An eager singleton, so its Handler is created on the main looper whichever thread first
     * loads the class.
     */
    private static final AlipayHelper instance = new AlipayHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AlipayHelper getInstance() {
        return instance;
    }

    /**
     * Pays the given goods of one shop as a new order.
     */
    public void payForGoods(Activity activity, ShopInfo shopInfo, List<BuyerGoods> goods,
                            Address address, String remarks, PayCallback callback) {
        PaymentApi.createAlipayOrder(shopInfo, goods, address, remarks, new OrderCallback(activity, callback));
    }

    /**
     * Pays an order that already exists on the backend.
     */
    public void payForOrder(Activity activity, String orderId, PayCallback callback) {
        PaymentApi.getAlipayOrder(orderId, new OrderCallback(activity, callback));
    }

    void pay(final Activity activity, final AliPayOrderData order, final PayCallback callback) {
        callback.onFailure(order.orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result;
                // payV2 blocks until the user leaves the Alipay screen, which is why it runs on
                // the "alipay" thread and not on the main thread.
                try {
                    result = new PayTask(activity).payV2(order.orderStr, true);
                } catch (RuntimeException e) {
                    // A runtime failure in the SDK becomes a null answer, which onSdkResult treats
                    // as unpaid.
                    result = null;
                }
                final Map<String, String> answer = result;
                // The answer is handed back to the main thread before any backend call or callback
                // is made.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSdkResult(order.orderId, answer, callback);
                    }
                });
            }
        }, "alipay").start();
    }

    void onSdkResult(final String orderId, Map<String, String> answer, final PayCallback callback) {
        // A missing answer reads as an empty status and result; a present answer may still lack
        // either key, which gives null.
        String resultStatus = answer == null ? "" : answer.get("resultStatus");
        String result = answer == null ? "" : answer.get("result");
        String unpaidMessage = null;
        if (!STATUS_PAID.equals(resultStatus)) {
            String memo = answer == null ? null : answer.get("memo");
            // Example: for the answer {resultStatus=6001, memo=""}, the status is not 9000 and the
            // memo is empty, so the fixed default message is used; a null answer gives status ""
            // and the same default.
            unpaidMessage = TextUtils.isEmpty(memo) ? "支付未完成" : memo;
        }
        // unpaidMessage stays null only when the status is exactly 9000.
        final PayStatusCallback statusCallback = new PayStatusCallback(callback, unpaidMessage);
        // The report is informative; whatever it answers, PAY_STATUS decides.
        PaymentApi.reportAlipayResult(result == null ? "" : result, resultStatus == null ? "" : resultStatus,
                new ApiCallback<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        PaymentApi.getPayStatus(orderId, statusCallback);
                    }

                    @Override
                    public void onErrorResponse(ApiError error) {
                        PaymentApi.getPayStatus(orderId, statusCallback);
                    }
                });
    }

    /**
     * The pay order from ALIPAY_CREATE_ORDER or ALIPAY_ORDER.
     */
    class OrderCallback extends ApiCallback<BaseDataResult<AliPayOrderData>> {
        final Activity activity;
        /**
         * The activity that PayTask needs and the caller's callback, held until the order arrives.
         */
        final PayCallback callback;

        OrderCallback(Activity activity, PayCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onResponse(BaseDataResult<AliPayOrderData> response) {
            AliPayOrderData order = response.data;
            // An order without an id or an order string cannot be paid, so the caller gets a
            // failure result with a fixed message and the SDK is never started.
            if (order == null || TextUtils.isEmpty(order.orderId) || TextUtils.isEmpty(order.orderStr)) {
                callback.onPayResult(new PayCallback.PayResult("订单创建失败"));
                return;
            }
            pay(activity, order, callback);
        }

        @Override
        public void onErrorResponse(ApiError error) {
            // A backend error reaches the caller as a result carrying the error's display message.
            callback.onPayResult(new PayCallback.PayResult(error.getDisplayMessage()));
        }
    }
}
