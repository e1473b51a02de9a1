/*
 * Immutable holder of a user's mid, display name and picture URL, all set once in the constructor;
 * toString prints all three.
 */
package jp.elvivan.android.sdk.model;

/**
 * ユーザーの共通データ（mid、表示名、画像URL）を格納するモデル
 */
public class UserBase {
    public final String mid;
    public final String displayName;
    public final String pictureUrl;

    public UserBase(String mid, String displayName, String pictureUrl) {
        this.mid = mid;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    @Override
    public String toString() {
        return "UserBase [mid=" + mid + ", displayName=" + displayName + ", pictureUrl=" + pictureUrl + "]";
    }
}
