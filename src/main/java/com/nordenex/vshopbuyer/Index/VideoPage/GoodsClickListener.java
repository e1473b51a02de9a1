/*
 * Opens the recommended-goods dialog for the video, or shows a toast when the host has no goods.
 * It pauses playback before opening the dialog and hands the dialog back to the host through
 * setGoodsDialog.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.view.View;

import com.nordenex.vshopbuyer.Index.VideoPage.Goods.VideoGoodsDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoGoodsList;

import java.util.List;

class GoodsClickListener implements View.OnClickListener
{
	final VideoActions owner;

	GoodsClickListener(VideoActions owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		List<VideoGoodsList.List> goodsList = owner.host.getGoodsList();
		// A null list and an empty list both count as having no goods.
		if (goodsList != null && !goodsList.isEmpty()) {
			if (owner.videoView != null) {
				owner.videoView.pause();
			}
			VideoGoodsDialog dialog = new VideoGoodsDialog(owner.host);
			dialog.show();
			owner.host.setGoodsDialog(dialog);
		} else {
			ToastUtils.showToast("暂无推荐商品");
		}
	}
}
