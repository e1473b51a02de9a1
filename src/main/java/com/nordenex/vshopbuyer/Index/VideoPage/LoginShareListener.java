package com.nordenex.vshopbuyer.Index.VideoPage;

import android.view.View;

import com.nordenex.vshopbuyer.Navigator;

class LoginShareListener implements View.OnClickListener
{
	final VideoActions owner;

	LoginShareListener(VideoActions owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.host.pausedOnHidden = true;
		// The cart opens only after a login that is still pending, through LoginShareCallback.
		Navigator.requireLogin(owner.activity, new LoginShareCallback(this));
	}
}
