/*
 * Handles the reply to one batched like request that carried pointsSent likes. Success subtracts
 * that batch from the fragment's pending count and, if more likes arrived meanwhile, schedules
 * another send one second later. Either outcome resets pointScheduled, so a later like can
 * schedule again.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import com.nordenex.vshopbuyer.Library.util.Logger;

class PointCallback extends ApiCallback {
    final VideoDetailFragment owner;
    final long pointsSent;

    PointCallback(VideoDetailFragment owner, long pointsSent) {
        this.owner = owner;
        this.pointsSent = pointsSent;
    }

    @Override
    public void onResponse(Object response) {
        onPointsSent((BaseResult) response);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        owner.pointScheduled = false;
        Logger.error(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMsg());
    }

    public void onPointsSent(BaseResult result) {
        owner.pointScheduled = false;
        // Example: 3 likes were sent while 2 more were tapped, leaving 5 − 3 = 2 pending, which
        // triggers the next send below.
        owner.pendingPoints -= pointsSent;
        if (owner.pendingPoints < 0) owner.pendingPoints = 0;
        // likes added meanwhile are sent with the next points message
        if (owner.pendingPoints > 0)
            owner.pointScheduled = owner.timerHandler.sendEmptyMessageDelayed(VideoDetailFragment.PlaybackHandler.MSG_POINTS, 1000);
    }
}
