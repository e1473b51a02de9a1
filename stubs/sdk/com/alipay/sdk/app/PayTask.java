// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), not on Maven Central.
// No Alipay app or server here: payV2 answers "6001" (user cancelled) unless a test called
// setTestOutcomePaid(true); then it reports the order's trade_no to the backend's /payNotify, as
// Alipay's server would, and answers "9000".
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean testOutcomePaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test only: makes every later payV2 pay (true) or be cancelled by the user (false, the default). */
    public static void setTestOutcomePaid(boolean paid) {
        testOutcomePaid = paid;
    }

    /** Blocking: must be called off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("PayTask.payV2 must not run on the main thread");
        }
        if (!testOutcomePaid) {
            return result("6001", "", "用户中途取消");
        }
        String tradeNo = findTradeNo(orderInfo);
        if (tradeNo == null || tradeNo.length() == 0) {
            return result("4000", "", "订单参数错误");
        }
        if (!PayNotifier.notifyPaid(tradeNo)) {
            return result("6002", "", "网络连接出错");
        }
        // The real Alipay SDK nests these fields under alipay_trade_app_pay_response and adds sign
        // and sign_type. This stub gives them flat and unsigned.
        return result("9000", "{\"trade_no\":\"" + tradeNo + "\",\"code\":\"10000\"}", "");
    }

    private static Map<String, String> result(String status, String result, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }

    /** The value of the key trade_no in an "&"-separated key=value order string. */
    static String findTradeNo(String orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals("trade_no")) {
                String value = pair.substring(eq + 1).trim();
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // keep the raw value
                }
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }
}
