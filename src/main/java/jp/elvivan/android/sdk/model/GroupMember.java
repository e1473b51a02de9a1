/*
 * Holds a group member's UserBase fields plus a status message, with a toString that lists all
 * four.
 */
package jp.elvivan.android.sdk.model;

/**
 * グループメンバーのデータを格納するモデル
 */
public class GroupMember extends UserBase{
    public final String statusMessage;
    public GroupMember(String mid, String displayName, String pictureUrl, String statusMessage) {
        super(mid, displayName, pictureUrl);
        this.statusMessage = statusMessage;
    }
    @Override
    public String toString() {
        // Fields are concatenated as-is, so a null field appears as "null".
        return "GroupMember [mid=" + mid + ", displayName=" + displayName + ", pictureUrl="
                + pictureUrl + ", statusMessage=" + statusMessage + "]";
    }
}
