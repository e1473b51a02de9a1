/*
 * Exchanges the stored refresh token for a new access token through an authenticated form POST and
 * checks the result. It then saves the token to storage when the SDK storage also implements
 * TokenSaver, always stores it in AuthManager, and returns it to the callback. A non-200 status
 * gives SERVER_ERROR. A missing mid or access token gives ILLEGAL_RESPONSE and leaves the stored
 * tokens unchanged.
 */
package jp.elvivan.android.sdk.api.request;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import jp.elvivan.android.sdk.LineSdk;
import jp.elvivan.android.sdk.internal.AuthManager;
import jp.elvivan.android.sdk.internal.api.RequestSpec;
import jp.elvivan.android.sdk.internal.api.ResponseCallback;
import jp.elvivan.android.sdk.internal.storage.TokenSaver;
import jp.elvivan.android.sdk.exception.ApiErrorCode;
import jp.elvivan.android.sdk.exception.ApiException;
import jp.elvivan.android.sdk.login.SdkStorage;
import jp.elvivan.android.sdk.model.AccessToken;

public final class RefreshTokenRequest extends ApiRequest {
    protected RefreshTokenRequest(final SSLSocketFactory sslSocketFactory) {
        // Being authenticated, execute first checks that a stored access token exists and sends it
        // as the header.
        super(true, sslSocketFactory);
    }

    @Override
    protected final void sendRequest(final HttpURLConnection connection, final RequestSpec spec, final ResponseCallback callback) throws Exception {
        // Reads the refresh token from the same stored AccessToken that the base class already
        // checked. It is added to the body as is, without URL encoding.
        final byte[] postBytes = ("refreshToken=" + AuthManager.getInstance().getAccessToken().refreshToken).getBytes("UTF-8");

        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Content-Length", String.valueOf(postBytes.length));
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
        // Only mid and accessToken are checked below. An absent expire defaults to 0 and an absent
        // refreshToken to an empty string.
        final AccessToken accessToken = new AccessToken(
                json.optString("mid"),
                json.optString("accessToken"),
                json.optLong("expire"),
                json.optString("refreshToken")
        );

        if (accessToken.mid == null || accessToken.mid.length() == 0) {
            throw new ApiException(ApiErrorCode.ILLEGAL_RESPONSE, "mid is null");
        }
        if (accessToken.accessToken == null || accessToken.accessToken.length() == 0) {
            throw new ApiException(ApiErrorCode.ILLEGAL_RESPONSE, "accessToken is null");
        }

        // Saving happens only after both checks pass, so a rejected response replaces nothing.
        final SdkStorage sdkStorage = LineSdk.getInstance().getStorage();
        if (sdkStorage instanceof TokenSaver) {
            ((TokenSaver) sdkStorage).saveAccessToken(accessToken);
        }
        // Later authenticated requests read the new token from here through the base
        // getAccessToken.
        AuthManager.getInstance().setAccessToken(accessToken);

        return accessToken;
    }
}
