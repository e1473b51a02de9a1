/*
 * Declares the asynchronous calls a client makes to the remote API: one-time codes, access tokens
 * and logout, profiles, friend and group lists, image upload and a raw request. Every method takes
 * a TaskCallback and returns a Task of the same result type. A caller can keep the Task to poll,
 * await or cancel it, or rely on the callback alone.
 */
package jp.elvivan.android.sdk.api;

import java.util.Map;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.ApiResponse;
import jp.elvivan.android.sdk.model.GroupList;
import jp.elvivan.android.sdk.model.MemberList;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.Profile;
import jp.elvivan.android.sdk.model.UploadResult;

/**
 * APIクライアントのインターフェース
 */
public interface ApiClient {
    
    public Task<String> getOtp(String channelId, TaskCallback<String> callback);

    public Task<AccessToken> getAccessToken(String requestToken, String accessTokenEndpoint, TaskCallback<AccessToken> callback);

    public Task<Otp> logout(TaskCallback<Otp> callback);


    public Task<Profile> getMyProfile(TaskCallback<Profile> callback);

    /**
     * startIndex and limit select a window of the list, the same pair that the favorite, group and
     * event calls take.
     */
    public Task<MemberList> getFriends(int startIndex, int limit, TaskCallback<MemberList> callback);

    public Task<MemberList> getFavoriteFriends(int startIndex, int limit, TaskCallback<MemberList> callback);
    public Task<MemberList> getProfiles(String[] userIds, TaskCallback<MemberList> callback);
    public Task<GroupList> getGroups(int startIndex, int limit, TaskCallback<GroupList> callback);
    public Task<GroupList> sendEvent(int startIndex, int limit, TaskCallback<GroupList> callback);

    public Task<UploadResult> uploadProfileImage(String filePath, int index, int limit, TaskCallback<UploadResult> callback);

    public Task<String> refreshAccessToken(String expiredToken, TaskCallback<String> callback);

    /**
     * Generic request: the caller supplies content types, timeout, path, parameters and headers,
     * and gets an ApiResponse instead of a typed model.
     */
    public Task<ApiResponse> requestApi(String[] contentTypes, int timeout, String path, Map<String, Object> loginParams, Map<String, Object> header,
            TaskCallback<ApiResponse> callback);
}
