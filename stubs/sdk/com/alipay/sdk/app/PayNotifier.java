// Stand-in for the payment providers' server side (used by the Alipay and WeChat Pay SDK stand-ins):
// sends the provider's "order paid" notification to the shop backend, as a form POST
// trade_no=<order> to ApiUrls.getBaseUrl() + "/payNotify". Blocking; call it off the main thread.
package com.alipay.sdk.app;

import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class PayNotifier {
    private PayNotifier() {
    }

    /** @return true when the backend accepted the notification (HTTP 2xx). */
    public static boolean notifyPaid(String tradeNo) {
        HttpURLConnection connection = null;
        try {
            byte[] body = ("trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(ApiUrls.getBaseUrl() + "/payNotify").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                while (in.read(buffer) != -1) {
                    // drain, so the connection can be reused
                }
                in.close();
            }
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
