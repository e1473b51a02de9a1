/*
 * One click handler serves every likes row. It reads the row's item from the R.id.item tag, which
 * LikesAdapter.getView sets again on each bind, so a recycled row opens its current video.
 */
package com.nordenex.vshopbuyer.Index.Personal.likes;

import android.view.View;

import com.nordenex.vshopbuyer.Model.Receive.BuyerLike.MyLikes;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;

/**
 * Tapping a row opens that row's video page.
 */
class ItemClickListener implements View.OnClickListener
{
	final LikesFragment.LikesAdapter owner;

	ItemClickListener(LikesFragment.LikesAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		final MyLikes.List like = (MyLikes.List) view.getTag(R.id.item);
		Navigator.showVideoPage(owner.fragment, like.userVideoId);
	}
}
