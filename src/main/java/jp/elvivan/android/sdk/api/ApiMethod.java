/*
 * Lists one constant per API operation, including some, such as group members, with no matching
 * ApiClient method.
 */
package jp.elvivan.android.sdk.api;

/**
 * APIメソッドの定数です。
 */
public enum ApiMethod {
    GET_OTP,
    LOGOUT,
    GET_ACCESS_TOKEN,
    REFRESH_ACCESS_TOKEN,
    GET_MY_PROFILE,
    GET_FRIENDS,
    GET_FAVORITE_FRIENDS,
    GET_PROFILES,
    GET_SAME_CHANNEL_FRIENDS,
    UPLOAD_PROFILE_IMAGE,
    POST_EVENT,
    GET_GROUPS,
    GET_GROUP_MEMBERS
}
