package jp.elvivan.android.sdk.model;

/**
 * 認証情報を格納するモデル
 */
public class AuthInfo {
}
