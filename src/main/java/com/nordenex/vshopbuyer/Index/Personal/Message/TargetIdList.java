/*
 * A one-element list holding the activity's targetId as read at construction, used for the
 * user-info query.
 */
package com.nordenex.vshopbuyer.Index.Personal.Message;

import java.util.ArrayList;

class TargetIdList extends ArrayList<String> {
    final ConversationActivity activity;

    TargetIdList(ConversationActivity activity) {
        this.activity = activity;
        add(activity.targetId);
    }
}
