/*
 * Handles the progress view's try-again button by running the first load again through
 * InitCallback.
 */
package com.nordenex.vshopbuyer.Index.Personal.likes;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
	final LikesFragment owner;

	RetryClickListener(LikesFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.loadInitialLikes();
	}
}
