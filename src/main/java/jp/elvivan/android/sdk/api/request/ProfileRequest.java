/*
 * Fetches a profile with an authenticated GET and maps a 200 JSON body to a Profile of mid,
 * display name, picture URL and status message. Any other status becomes a SERVER_ERROR
 * ApiException that carries the parsed error body.
 */
package jp.elvivan.android.sdk.api.request;

import java.net.HttpURLConnection;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import jp.elvivan.android.sdk.internal.api.RequestSpec;
import jp.elvivan.android.sdk.internal.api.ResponseCallback;
import jp.elvivan.android.sdk.exception.ApiErrorCode;
import jp.elvivan.android.sdk.exception.ApiException;
import jp.elvivan.android.sdk.model.Profile;

public final class ProfileRequest extends ApiRequest {

    protected ProfileRequest(final SSLSocketFactory sslSocketFactory) {
        super(true, sslSocketFactory);
    }

    @Override
    protected final void sendRequest(final HttpURLConnection connection, final RequestSpec spec, final ResponseCallback callback) throws Exception {
        connection.setRequestMethod("GET");
        connection.setDoOutput(false);
        connect(connection);
    }

    @Override
    protected final Object parseResponse(final HttpURLConnection connection) throws Exception {
        final int statusCode = connection.getResponseCode();
        // This exception goes through execute's ApiException handling. If it reports itself
        // handled, execute returns true without calling the callback.
        if (statusCode != HttpURLConnection.HTTP_OK) {
            throw new ApiException(
                    ApiErrorCode.SERVER_ERROR,
                    statusCode,
                    parseError(connection)
            );
        }

        final JSONObject json = ResponseParser.readJson(connection);
        // A missing field becomes an empty string and nothing is checked, so a 200 response with
        // an empty object still yields a Profile.
        final String mid = json.optString("mid");
        final String displayName = json.optString("displayName");
        final String pictureUrl = json.optString("pictureUrl");
        final String statusMessage = json.optString("statusMessage");

        return new Profile(mid, displayName, pictureUrl, statusMessage);
    }
}
