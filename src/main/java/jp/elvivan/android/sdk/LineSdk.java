/*
 * Holds process-wide settings behind a lazily created instance: getInstance is synchronized so
 * that concurrent first calls create only one. The volatile fields make values written on one
 * thread visible on others. The defaults are REAL and an empty channel id.
 */
package jp.elvivan.android.sdk;

import jp.elvivan.android.sdk.login.SdkStorage;

/**
 * SDKの共通設定（接続先、チャネルID、認証情報の保存先）を保持するシングルトン。
 */
public final class LineSdk {
    private static LineSdk instance;

    private volatile ServerEnvironment serverEnvironment = ServerEnvironment.REAL;
    private volatile String channelId = "";
    /**
     * Starts as null, so getStorage returns null until something assigns it.
     */
    private volatile SdkStorage storage;

    private LineSdk() {
    }

    public static synchronized LineSdk getInstance() {
        if (instance == null) {
            instance = new LineSdk();
        }
        return instance;
    }

    public ServerEnvironment getServerEnvironment() {
        return serverEnvironment;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Null until a storage is set up; callers check the type before using it.
     */
    public SdkStorage getStorage() {
        return storage;
    }
}
