/*
 * Immutable description of one request: the API method, a paging start and display count, and the
 * token string to send. The constructor stores the values as given, without checking them.
 */
package jp.elvivan.android.sdk.internal.api;

import jp.elvivan.android.sdk.api.ApiMethod;

/**
 * 1回のAPIリクエストの内容（種類、ページング、送信するトークン）。
 */
public class RequestSpec {
    public final ApiMethod apiType;
    private final int start;
    private final int display;
    private final String accessToken;

    public RequestSpec(ApiMethod apiType, int start, int display, String accessToken) {
        this.apiType = apiType;
        this.start = start;
        this.display = display;
        this.accessToken = accessToken;
    }

    public int getStart() {
        return start;
    }

    public int getDisplay() {
        return display;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
