/*
 * At playback end, if the video has goods, pauses the player and opens a goods dialog, storing it
 * on the fragment so dismissGoodsDialogs and showGoodsDialogs can reach it later.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.media.MediaPlayer;

import com.nordenex.vshopbuyer.Index.VideoPage.Goods.VideoGoodsDialog;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoDetailFragment owner;

    CompletionListener(VideoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (owner.goodsList != null && !owner.goodsList.isEmpty()) {
            owner.videoView.pause();
            owner.goodsDialog = new VideoGoodsDialog(owner);
            owner.goodsDialog.show();
        }
    }
}
