package com.nordenex.vshopbuyer.business;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Payment.WechatPayOrderData;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.address.PaymentApi;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * WeChat Pay: creates (or fetches) the prepay order on the backend, sends the WeChat app a PayReq
 * built from it, and when WeChat answers asks PAY_STATUS whether the order is paid. One payment is
 * pending at a time; every PayCallback call happens on the main thread.
 */
public class WechatPayHelper implements IWXAPIEventHandler {
    private static final WechatPayHelper instance = new WechatPayHelper();
    private IWXAPI api;
    private String pendingOrderId;
    private PayCallback pendingCallback;

    public static WechatPayHelper getInstance() {
        return instance;
    }

    /**
     * Pays the given goods of one shop as a new order.
     */
    public void payForGoods(ShopInfo shopInfo, List<BuyerGoods> goods, Address address, String remarks,
                            PayCallback callback) {
        PaymentApi.createWechatPayOrder(shopInfo, goods, address, remarks, new OrderCallback(callback));
    }

    /**
     * Pays an order that already exists on the backend.
     */
    public void payForOrder(String orderId, PayCallback callback) {
        PaymentApi.getWechatPayOrder(orderId, new OrderCallback(callback));
    }

    private IWXAPI getApi() {
        if (api == null) {
            // Created and registered once; later calls reuse it.
            api = WXAPIFactory.createWXAPI(AppContext.getInstance(), ThirdPartyKeys.wechatAppId);
            api.registerApp(ThirdPartyKeys.wechatAppId);
        }
        // WeChat's answers come back to this helper (the real app would route them through its
        // WXPayEntryActivity).
        WXAPIFactory.setPayResultListener(this);
        return api;
    }

    void pay(WechatPayOrderData order, PayCallback callback) {
        // Reported first, so the screen holds the order id even when WeChat is missing or cannot
        // be started, and a retry pays the same order.
        callback.onFailure(order.orderId);
        IWXAPI wxApi = getApi();
        if (!wxApi.isWXAppInstalled()) {
            callback.onPayResult(new PayCallback.PayResult("未安装微信"));
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid;
        req.packageValue = order.packageX;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        req.sign = order.paySign;
        req.extData = order.orderId;
        // Set before sendReq so the answer finds them; a new payment replaces any one still
        // pending.
        pendingOrderId = order.orderId;
        pendingCallback = callback;
        if (!wxApi.sendReq(req)) {
            // Cleared so that a later answer to this request is ignored.
            pendingOrderId = null;
            pendingCallback = null;
            callback.onPayResult(new PayCallback.PayResult("无法调起微信支付"));
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * WeChat's answer to the PayReq; PAY_STATUS decides the outcome.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Answers that are not for a payment are ignored, as are answers with nothing pending,
        // such as a repeat.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || pendingCallback == null) {
            return;
        }
        PayCallback callback = pendingCallback;
        String orderId = pendingOrderId;
        // Cleared before the status request so a duplicate answer cannot report a second time.
        pendingCallback = null;
        pendingOrderId = null;
        String unpaidMessage = null;
        // ERR_OK leaves unpaidMessage null, so the server's verdict and message decide the
        // outcome.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            unpaidMessage = "支付已取消";
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            unpaidMessage = TextUtils.isEmpty(resp.errStr) ? "支付失败" : resp.errStr;
        }
        // PAY_STATUS is asked even after a cancel, and a paid answer still counts as success.
        PaymentApi.getPayStatus(orderId, new PayStatusCallback(callback, unpaidMessage));
    }

    /**
     * The prepay order from WECHAT_CREATE_ORDER or WECHAT_ORDER.
     */
    class OrderCallback extends ApiCallback<BaseDataResult<WechatPayOrderData>> {
        final PayCallback callback;

        OrderCallback(PayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(BaseDataResult<WechatPayOrderData> response) {
            WechatPayOrderData order = response.data;
            // Without an orderId and a prepayid, no PayReq is built and onFailure is never called.
            if (order == null || TextUtils.isEmpty(order.orderId) || TextUtils.isEmpty(order.prepayid)) {
                callback.onPayResult(new PayCallback.PayResult("订单创建失败"));
                return;
            }
            pay(order, callback);
        }

        @Override
        public void onErrorResponse(ApiError error) {
            // Overriding this skips ApiCallback's default toast; the message goes to the
            // PayCallback instead.
            callback.onPayResult(new PayCallback.PayResult(error.getDisplayMessage()));
        }
    }
}
