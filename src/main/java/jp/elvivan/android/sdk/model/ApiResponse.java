package jp.elvivan.android.sdk.model;

/**
 * 汎用API呼び出しの結果を格納するモデル
 */
public class ApiResponse {
}
