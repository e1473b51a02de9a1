/*
 * Revokes a token with an authenticated DELETE that sends the token carried in the spec rather
 * than the stored one. It returns the "result" string from a 200 response. A non-200 status or an
 * unreadable body gives null instead of an error, so execute passes null to onResponse.
 */
package jp.elvivan.android.sdk.api.request;

import java.net.HttpURLConnection;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

import jp.elvivan.android.sdk.internal.api.RequestSpec;
import jp.elvivan.android.sdk.internal.api.ResponseCallback;
import jp.elvivan.android.sdk.exception.ApiException;

public final class LogoutRequest extends ApiRequest {

    protected LogoutRequest(final SSLSocketFactory sslSocketFactory) {
        super(true, sslSocketFactory);
    }

    /**
     * Returns null for any non-200 status and for a body that cannot be read as JSON. A JSON body
     * without "result" gives an empty string.
     */
    private static String parseResult(final HttpURLConnection connection) throws Exception {
        String result = null;
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            try {
                final JSONObject json = ResponseParser.readJson(connection);
                result = json.optString("result");
            } catch (final Throwable ignore) {
            }
        }
        return result;
    }

    // uses the token carried by the request instead of the stored one
    @Override
    protected final String getAccessToken(final RequestSpec requestSpec) throws ApiException {
        // The spec's value goes straight into the header. Unlike the base method, there is no null
        // check here, so no NOT_FOUND_ACCESS_TOKEN is raised.
        return requestSpec.getAccessToken();
    }

    @Override
    protected final void sendRequest(final HttpURLConnection connection, final RequestSpec spec, final ResponseCallback callback) throws Exception {
        connection.setRequestMethod("DELETE");
        connection.setDoOutput(false);
        connect(connection);
    }

    @Override
    protected final Object parseResponse(final HttpURLConnection connection) throws Exception {
        return parseResult(connection);

    }
}
