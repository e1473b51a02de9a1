/*
 * Holds a user's UserBase fields plus a status message, with a toString that lists all four.
 */
package jp.elvivan.android.sdk.model;

/**
 * LINEのユーザーデータを格納するモデル
 */
public class Profile extends UserBase {
    public final String statusMessage;

    public Profile(String mid, String displayName, String pictureUrl, String statusMessage) {
        super(mid, displayName, pictureUrl);
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        // Fields are concatenated as-is, so a null field appears as "null".
        return "Profile [mid=" + mid + ", displayName=" + displayName + ", pictureUrl="
                + pictureUrl + ", statusMessage=" + statusMessage + "]";
    }

}
