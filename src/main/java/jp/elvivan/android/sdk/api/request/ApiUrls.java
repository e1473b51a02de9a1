/*
 * Turns a RequestSpec into a full URL by joining a host and a path chosen from its apiType. urlFor
 * reads the server environment on every call, so a switch to BETA affects every URL built after
 * it.
 */
package jp.elvivan.android.sdk.api.request;

import jp.elvivan.android.sdk.LineSdk;
import jp.elvivan.android.sdk.ServerEnvironment;
import jp.elvivan.android.sdk.internal.api.RequestSpec;

/**
 * Endpoint of each API method, on the host of the current server environment.
 */
final class ApiUrls {
    private static final String REAL_HOST = "https://api.elvivan.example";
    private static final String BETA_HOST = "https://api.beta.elvivan.example";

    private ApiUrls() {
    }

    static String urlFor(final RequestSpec requestSpec) {
        // Anything other than BETA, null included, selects the real host.
        final String host = LineSdk.getInstance().getServerEnvironment() == ServerEnvironment.BETA
                ? BETA_HOST : REAL_HOST;
        return host + pathFor(requestSpec);
    }

    private static String pathFor(final RequestSpec requestSpec) {
        switch (requestSpec.apiType) {
            case GET_OTP:
                return "/v1/oauth/otp";
            case GET_ACCESS_TOKEN:
            // Getting and refreshing a token map to one path, so the URL alone does not tell these
            // two requests apart.
            case REFRESH_ACCESS_TOKEN:
                return "/v1/oauth/accessToken";
            case LOGOUT:
                return "/v1/oauth/logout";
            case GET_MY_PROFILE:
                return "/v1/profile";
            case GET_FRIENDS:
                return "/v1/friends";
            case GET_FAVORITE_FRIENDS:
                return "/v1/friends/favorite";
            case GET_PROFILES:
                return "/v1/profiles";
            case GET_SAME_CHANNEL_FRIENDS:
                return "/v1/friends/channel";
            case UPLOAD_PROFILE_IMAGE:
                return "/v1/profile/image";
            case POST_EVENT:
                return "/v1/events";
            case GET_GROUPS:
                return "/v1/groups";
            case GET_GROUP_MEMBERS:
                return "/v1/group/members";
            // An apiType with no case makes urlFor throw, so a newly added type needs a case here
            // before its first request.
            default:
                throw new IllegalArgumentException("no endpoint for " + requestSpec.apiType);
        }
    }
}
