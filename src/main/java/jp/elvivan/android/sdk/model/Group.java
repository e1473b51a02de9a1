/*
 * Immutable holder of one group's mid, name and picture URL; toString prints all three.
 */
package jp.elvivan.android.sdk.model;

/**
 * グループのデータを格納するモデル
 */
public class Group {
    public final String mid;
    public final String name;
    public final String pictureUrl;

    public Group(String mid, String name, String pictureUrl) {
        this.mid = mid;
        this.name = name;
        this.pictureUrl = pictureUrl;
    }

    @Override
    public String toString() {
        return "Group [mid=" + mid + ", name=" + name + ", pictureUrl=" + pictureUrl + "]";
    }
}
