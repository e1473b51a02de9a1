/*
 * Requests a one-time password with an unauthenticated form POST whose only field is the channel
 * id. It returns an Otp built from the "otpId" and "otp" fields of a 200 response. A non-200
 * status gives SERVER_ERROR, and a 200 body missing either field gives ILLEGAL_RESPONSE.
 */
package jp.elvivan.android.sdk.api.request;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import jp.elvivan.android.sdk.LineSdk;
import jp.elvivan.android.sdk.internal.api.RequestSpec;
import jp.elvivan.android.sdk.internal.api.ResponseCallback;
import jp.elvivan.android.sdk.exception.ApiErrorCode;
import jp.elvivan.android.sdk.exception.ApiException;
import jp.elvivan.android.sdk.model.Otp;

public final class OtpRequest extends ApiRequest {
    protected OtpRequest(final SSLSocketFactory sslSocketFactory) {
        // Passing false means execute neither looks up a token nor sets the channel token header.
        super(false, sslSocketFactory);
    }

    @Override
    protected final void sendRequest(final HttpURLConnection connection, final RequestSpec spec, final ResponseCallback callback) throws Exception {
        // The body is built before connecting because its byte length goes into Content-Length.
        // For example, channel id 123 gives "channelId=123", which is 13 bytes.
        final byte[] postBytes = ("channelId=" + LineSdk.getInstance().getChannelId()).getBytes("UTF-8");

        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Content-Length", String.valueOf(postBytes.length));
        // Headers must be set before connect. The body is written afterwards through the
        // connection's output stream.
        connect(connection);

        OutputStream out = connection.getOutputStream();
        out.write(postBytes);
        out.flush();
        out.close();
    }

    @Override
    protected final Object parseResponse(final HttpURLConnection connection) throws Exception {
        final int statusCode = connection.getResponseCode();
        if (statusCode != HttpURLConnection.HTTP_OK) {
            throw new ApiException(ApiErrorCode.SERVER_ERROR, connection.getResponseCode(), parseError(connection));
        }

        final JSONObject json = ResponseParser.readJson(connection);
        // The null fallback makes an absent field come back as null so the check below catches it.
        // Plain optString would return an empty string and pass.
        final String otpId = json.optString("otpId", null);
        final String otp = json.optString("otp", null);

        if (otpId == null || otp == null) {
            throw new ApiException(ApiErrorCode.ILLEGAL_RESPONSE, "otp is null");
        }

        return new Otp(otpId, otp);
    }
}
