/*
 * Login listener for the comment button. Once the login completes, it opens the comment list
 * dialog on the video page reached through VideoActions.host.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.Index.VideoPage.Comment.CommentListDialog;
import com.nordenex.vshopbuyer.login.LoginFragment;

class CommentLoginCallback implements LoginFragment.LoginListener
{
	final CommentClickListener owner;

	CommentLoginCallback(CommentClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDelayedLogin() {
		new CommentListDialog(owner.owner.host).show();
	}
}
