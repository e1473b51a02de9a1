/*
 * Shows the conversation list layout and reports the page to PageTracker, starting it in onResume
 * and ending it in onPause under the class's simple name, so each visible stretch is paired;
 * finish only delegates.
 */
package com.nordenex.vshopbuyer.Index.Personal.Message;

import android.os.Bundle;

import com.nordenex.vshopbuyer.business.PageTracker;
import com.nordenex.vshopbuyer.Library.Component.Activity.BaseActivity;
import com.nordenex.vshopbuyer.R;

public class ConversationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void finish() {
        super.finish();
    }
}
