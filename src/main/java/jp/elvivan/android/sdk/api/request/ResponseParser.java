package jp.elvivan.android.sdk.api.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the connections of the API requests and reads their JSON bodies.
 */
final class ResponseParser {
    /**
     * Timeouts are 15 seconds to connect and 30 seconds to read.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 15 * 1000;
    private static final int READ_TIMEOUT_MILLIS = 30 * 1000;

    private ResponseParser() {
    }

    static HttpURLConnection openConnection(final String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
        connection.setReadTimeout(READ_TIMEOUT_MILLIS);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }

    /**
     * Reads the body as UTF-8 JSON: the normal body for a status below 400, else the error body.
     * A body that is empty or not a JSON object throws JSONException.
     */
    static JSONObject readJson(final HttpURLConnection connection) throws IOException, JSONException {
        // Status 400 and above reads the error body. For such statuses getErrorStream can return
        // null.
        final InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
                ? connection.getInputStream() : connection.getErrorStream();
        // A missing body becomes a JSONException, so callers handle it as an unreadable body.
        if (in == null) {
            throw new JSONException("no response body");
        }
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // The stream is closed even when reading or parsing fails. The connection itself is
            // not disconnected here.
            in.close();
        }
    }
}
