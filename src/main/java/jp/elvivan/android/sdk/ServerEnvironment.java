package jp.elvivan.android.sdk;

/**
 * 接続先サーバーの種類。
 */
public enum ServerEnvironment {
    /** 本番 */
    REAL,
    /** ベータ */
    BETA
}
