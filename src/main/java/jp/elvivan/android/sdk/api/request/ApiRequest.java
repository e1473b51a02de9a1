/*
 * Runs one HTTP API call from start to finish. execute gets a token when the request needs one,
 * opens the connection from buildUrl and applies the socket factory and token header. It then lets
 * the subclass send with sendRequest and passes parseResponse's result, or any thrown error, to
 * the callback. Subclasses supply only the method, the body and the parsing, and use parseError
 * and connect as shared helpers. Once a connection has been opened, execute disconnects it in the
 * finally block on every path.
 */
package jp.elvivan.android.sdk.api.request;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import jp.elvivan.android.sdk.LineSdk;
import jp.elvivan.android.sdk.ServerEnvironment;
import jp.elvivan.android.sdk.internal.AuthManager;
import jp.elvivan.android.sdk.internal.api.RequestSpec;
import jp.elvivan.android.sdk.internal.api.ResponseCallback;
import jp.elvivan.android.sdk.exception.ApiErrorCode;
import jp.elvivan.android.sdk.exception.ApiException;
import jp.elvivan.android.sdk.exception.ApiResult;
import jp.elvivan.android.sdk.model.AccessToken;

/**
 * This base request class provides common
 * api request features and generic request framework, so subclass requests
 * can do their work easily and correctly.
 *
 * @param <RO> type of response object.
 */
public abstract class ApiRequest<RO> {
    /**
     * Fixed per subclass at construction. When true, execute looks up a token before opening the
     * connection and sends it in the channel token header.
     */
    private final boolean requiresAuth;
    /**
     * Applied to every HTTPS connection that execute opens, whatever the server environment.
     */
    private final SSLSocketFactory sslSocketFactory;

    /**
     * To initialize ApiRequest object.
     *
     * @param requiresAuth true, if this is authenticated request after authentication, false for otherwise
     * @param sslSocketFactory set SSLSocketFactory to use SSLSocket
     */
    protected ApiRequest(final boolean requiresAuth, final SSLSocketFactory sslSocketFactory) {
        this.requiresAuth = requiresAuth;
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * Reads the error body as JSON and returns its statusCode and statusMessage as an ApiResult.
     * It returns null when the body is missing or unreadable, or when statusCode is absent,
     * because -1 is the fallback and fails the check. Any throwable is swallowed, so callers can
     * still build their own exception with a null result.
     */
    protected static ApiResult parseError(final HttpURLConnection connection) {
        try {
            JSONObject json = ResponseParser.readJson(connection);

            if (json != null) {
                final int statusCode = json.optInt("statusCode", -1);
                final String statusMessage = json.optString("statusMessage");

                if (statusCode >= 0 && statusMessage != null) {
                    return new ApiResult(statusCode, statusMessage);
                }
            }
        } catch (Throwable ignore) {
        }

        return null;
    }

    /**
     * Subclasses call this after setting the method and headers and before writing any body.
     */
    protected static void connect(final HttpURLConnection connection) throws IOException {
        connection.getURL();
        connection.connect();
    }

    /**
     * Takes the token from AuthManager's stored AccessToken and throws NOT_FOUND_ACCESS_TOKEN if
     * the object or its token string is null. Subclasses may override this to take the token from
     * the spec instead.
     */
    protected String getAccessToken(final RequestSpec requestSpec) throws ApiException {
        final AccessToken accessToken = AuthManager.getInstance().getAccessToken();
        if (accessToken == null || accessToken.accessToken == null) {
            throw new ApiException(ApiErrorCode.NOT_FOUND_ACCESS_TOKEN);
        } else {
            return accessToken.accessToken;
        }
    }

    /**
     * Sets the method and headers, connects, and writes any body. Anything it throws ends in the
     * callback's onError.
     */
    protected abstract void sendRequest(
            final HttpURLConnection connection,
            final RequestSpec spec, final ResponseCallback<RO> callback
    ) throws Exception;

    /**
     * Returns true only when parseResponse threw an ApiException that reports itself handled, for
     * a request type outside the token, OTP and logout group. In that case neither onResponse nor
     * onError runs. A success ends in onResponse. Every other failure ends in onError, including a
     * missing token, connection setup errors and a rethrown ApiException.
     */
    protected final boolean execute(final RequestSpec requestSpec, final ResponseCallback<?> callback) {
        boolean handled = false;
        HttpURLConnection connection = null;
        try {
            String accessToken = null;
            // The token is looked up before the connection is opened, so a missing token fails
            // without any network work.
            if (this.requiresAuth) {
                accessToken = getAccessToken(requestSpec);
            }

            connection = ResponseParser.openConnection(buildUrl(requestSpec));
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                // Only on the BETA environment is the hostname check handed to
                // PlatformHostnameVerifier. Other environments keep the connection's default
                // verifier.
                if (LineSdk.getInstance().getServerEnvironment() == ServerEnvironment.BETA) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(
                	new PlatformHostnameVerifier(this)
                    );
                }
            }
            if (this.requiresAuth) {
                connection.setRequestProperty("X-Line-ChannelToken", accessToken);
            }
            sendRequest(connection, requestSpec, (ResponseCallback<RO>) callback);

            // Makes the connection read the response headers before the subclass starts parsing.
            connection.getHeaderFields();
            final Object result;
            try {
                result = parseResponse(connection);
                handled = false;
            } catch (JSONException e) {
                //invalid json response
                throw new ApiException(ApiErrorCode.ILLEGAL_RESPONSE, e);
            } catch (final ApiException e) {
                // token and logout requests always fail; others may report the error as already handled
                switch (requestSpec.apiType) {
                    case GET_ACCESS_TOKEN:
                    case REFRESH_ACCESS_TOKEN:
                    case GET_OTP:
                    case LOGOUT:
                        handled = false;
                        break;
                    default:
                        handled = e.isHandled();
                        break;
                }
                if (!handled) {
                    throw e;
                }
                return handled;
            }
            if (!handled && callback != null) {
                //noinspection unchecked
                ((ResponseCallback) callback).onResponse(result);
            }
        } catch (Throwable throwable) {
            // Catches Throwable, so onError also receives any exception thrown by the caller's own
            // onResponse.
            if (callback != null) {
                callback.onError(throwable);
            }
        } finally {
            // Still null when the failure happened before openConnection returned, for example a
            // missing token.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return handled;
    }

    /**
     * Determine URL for this api request.
     *
     * @return endpoint url
     */
    protected String buildUrl(final RequestSpec requestSpec) {
        // Default endpoint with no query string. GroupListRequest overrides this to add paging.
        return ApiUrls.urlFor(requestSpec);
    }

    protected abstract RO parseResponse(final HttpURLConnection connection) throws Exception;
}
