/*
 * Pauses the video when there is one and then asks for a login; CommentLoginCallback opens the
 * comment list once the login completes.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.view.View;

import com.nordenex.vshopbuyer.Navigator;

class CommentClickListener implements View.OnClickListener
{
	final VideoActions owner;

	CommentClickListener(VideoActions owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.videoView != null) {
			owner.videoView.pause();
		}
		Navigator.requireLogin(owner.activity, new CommentLoginCallback(this));
	}
}
