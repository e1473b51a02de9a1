/*
 * Single-method contract for persisting an AccessToken; where it is kept is left to each
 * implementation.
 */
package jp.elvivan.android.sdk.internal.storage;

import jp.elvivan.android.sdk.model.AccessToken;

/**
 * アクセストークンを永続化できるストレージ。
 */
public interface TokenSaver {

    public void saveAccessToken(AccessToken accessToken);
}
