package jp.elvivan.android.sdk.model;

/**
 * 画像アップロードの結果を格納するモデル
 */
public class UploadResult {
}
