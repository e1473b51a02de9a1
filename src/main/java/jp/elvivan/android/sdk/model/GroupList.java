/*
 * One page of groups: count, start, display and total are stored with the list exactly as passed,
 * with no check that they agree, and toString prints every field including the list.
 */
package jp.elvivan.android.sdk.model;

import java.util.List;

/**
 * グループ一覧の1ページ分を格納するモデル
 */
public class GroupList {
    public final int count;
    public final int start;
    public final int display;
    public final int total;
    public final List<Group> groups;

    public GroupList(int count, int start, int display, int total, List<Group> groups) {
        this.count = count;
        this.start = start;
        this.display = display;
        this.total = total;
        this.groups = groups;
    }

    @Override
    public String toString() {
        return "GroupList [count=" + count + ", start=" + start + ", display=" + display
                + ", total=" + total + ", groups=" + groups + "]";
    }
}
