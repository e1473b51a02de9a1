/*
 * Opens the seller page for the video's uploader. It sets the host's pausedOnHidden flag before
 * the new fragment is shown.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.view.View;

import com.nordenex.vshopbuyer.Index.seller.SellerFragment;

class ShopClickListener implements View.OnClickListener
{
	final VideoActions owner;

	ShopClickListener(VideoActions owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.host.pausedOnHidden = true;
		owner.host.showFragment(SellerFragment.newInstance(owner.videoInfo.userInfo.enUid));
	}
}
