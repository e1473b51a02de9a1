package com.nordenex.vshopbuyer.Index.VideoPage;

import android.view.View;

import com.nordenex.vshopbuyer.Navigator;

class CartClickListener implements View.OnClickListener
{
	final VideoActions owner;

	CartClickListener(VideoActions owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Set before leaving the page so the video plays on when the page comes back.
		owner.host.pausedOnHidden = true;
		// The cart opens only after a login that is still pending, through CartLoginCallback.
		Navigator.requireLogin(owner.activity, new CartLoginCallback(this));
	}
}
