/*
 * Fetches one page of groups with an authenticated GET that adds the spec's start and display
 * paging values to the URL. A 200 response becomes a GroupList of Group entries. Any other status
 * becomes a SERVER_ERROR ApiException that carries the parsed error body.
 */
package jp.elvivan.android.sdk.api.request;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.elvivan.android.sdk.internal.api.RequestSpec;
import jp.elvivan.android.sdk.internal.api.ResponseCallback;
import jp.elvivan.android.sdk.exception.ApiErrorCode;
import jp.elvivan.android.sdk.exception.ApiException;
import jp.elvivan.android.sdk.model.Group;
import jp.elvivan.android.sdk.model.GroupList;

public final class GroupListRequest extends ApiRequest {

    protected GroupListRequest(final SSLSocketFactory sslSocketFactory) {
        // Passing true makes execute send the stored access token as the header.
        super(true, sslSocketFactory);
    }

    @Override
    protected final void sendRequest(final HttpURLConnection connection, final RequestSpec spec, final ResponseCallback callback) throws Exception {
        connection.setRequestMethod("GET");
        connection.setDoOutput(false);
        connect(connection);
    }

    @Override
    protected final String buildUrl(final RequestSpec requestSpec) {
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiUrls.urlFor(requestSpec));
        // For example, start 0 and display 20 give the base URL followed by "?start=0&display=20".
        // The values are appended exactly as RequestSpec returns them.
        urlBuilder.append("?start=").append(requestSpec.getStart());
        urlBuilder.append("&display=").append(requestSpec.getDisplay());
        return urlBuilder.toString();
    }

    @Override
    protected final Object parseResponse(final HttpURLConnection connection) throws Exception {
        final int statusCode = connection.getResponseCode();
        if (statusCode != HttpURLConnection.HTTP_OK) {
            throw new ApiException(
                    ApiErrorCode.SERVER_ERROR,
                    connection.getResponseCode(),
                    parseError(connection)
            );
        }

        final JSONObject json = ResponseParser.readJson(connection);
        // optInt gives 0 for a missing field, so a body without paging fields still builds a
        // GroupList with zeros.
        final int count = json.optInt("count");
        final int display = json.optInt("display");
        final int start = json.optInt("start");
        final int total = json.optInt("total");

        final List<Group> groups = new ArrayList<>();
        // A missing or empty "groups" array leaves the list empty rather than null. An entry that
        // is not an object makes getJSONObject throw JSONException, which execute reports as
        // ILLEGAL_RESPONSE.
        final JSONArray jsonArray = json.optJSONArray("groups");
        if (jsonArray != null && jsonArray.length() > 0) {
            final int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                final JSONObject groupJson = jsonArray.getJSONObject(i);
                // A missing key gives an empty string, so a Group is built even from an incomplete
                // entry.
                final String mid = groupJson.optString("mid");
                final String name = groupJson.optString("name");
                final String pictureUrl = groupJson.optString("pictureUrl");
                groups.add(new Group(mid, name, pictureUrl));
            }
        }
        return new GroupList(count, start, display, total, groups);
    }
}
