/*
 * Two-button dialog shown when a load step fails. The right button restarts loading from the video
 * info request, and the left leaves the activity; each calls the base handler first.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;

class RetryDialog extends TwoButtonDialog {
    final VideoDetailFragment owner;

    RetryDialog(VideoDetailFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onRightClicked(View view) {
        super.onRightClicked(view);
        owner.loadVideoInfo();
    }

    @Override
    public void onLeftClicked(View view) {
        super.onLeftClicked(view);
        owner.exitActivity();
    }
}
