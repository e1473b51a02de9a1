// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory).
// There is no WeChat app here: it counts as not installed and a pay request is answered
// "cancelled" (-2), unless a test's own calls set it installed and paying; then the stand-in
// reports the prepay id to the backend's /payNotify, as WeChat's server would, and answers 0.
// Answers go, on the main thread, to the handler set with setPayResultListener.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayNotifier;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static volatile boolean testAppInstalled;
    private static volatile boolean testOutcomePaid;
    private static volatile IWXAPIEventHandler payResultListener;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(appId);
    }

    /** Where pay answers (PayResp) are delivered; the app sets it before paying. */
    public static void setPayResultListener(IWXAPIEventHandler listener) {
        payResultListener = listener;
    }

    /** Test only: whether the WeChat app counts as installed (default false). */
    public static void setTestWXAppInstalled(boolean installed) {
        testAppInstalled = installed;
    }

    /** Test only: whether a pay request is paid (true) or cancelled by the user (false, the default). */
    public static void setTestOutcomePaid(boolean paid) {
        testOutcomePaid = paid;
    }

    /** Test only: back to the defaults (not installed, unpaid, no listener). */
    public static void resetTest() {
        testAppInstalled = false;
        testOutcomePaid = false;
        payResultListener = null;
    }

    private static final class StandInApi implements IWXAPI {
        private String registeredAppId;

        StandInApi(String appId) {
            registeredAppId = null;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return appId != null && appId.length() > 0;
        }

        @Override
        public boolean isWXAppInstalled() {
            return testAppInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!testAppInstalled || registeredAppId == null || req == null || !req.checkArgs()) {
                return false;
            }
            if (!(req instanceof PayReq)) {
                return false;
            }
            final PayReq payReq = (PayReq) req;
            final boolean paid = testOutcomePaid;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final PayResp resp = new PayResp();
                    resp.prepayId = payReq.prepayId;
                    resp.extData = payReq.extData;
                    resp.transaction = payReq.transaction;
                    if (!paid) {
                        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                        resp.errStr = "用户取消";
                    } else if (PayNotifier.notifyPaid(payReq.prepayId)) {
                        resp.errCode = BaseResp.ErrCode.ERR_OK;
                    } else {
                        resp.errCode = BaseResp.ErrCode.ERR_COMM;
                        resp.errStr = "网络错误";
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            IWXAPIEventHandler listener = payResultListener;
                            if (listener != null) {
                                // The real SDK has no such listener: WeChat answers by starting
                                // the app's wxapi.WXPayEntryActivity, which hands the intent to
                                // IWXAPI.handleIntent.
                                listener.onResp(resp);
                            }
                        }
                    });
                }
            }, "wx-pay-stand-in").start();
            return true;
        }
    }
}
