/*
 * Opens the goods detail page for the id stored in the clicked view's R.id.item_id tag. It sets
 * the host's pausedOnHidden flag first.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.view.View;

import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;

class ItemClickListener implements View.OnClickListener
{
	final VideoActions owner;

	ItemClickListener(VideoActions owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.host.pausedOnHidden = true;
		Object tag = view.getTag(R.id.item_id);
		// A view without that tag only sets the flag and does nothing more.
		if (tag != null) {
			Navigator.showGoodsDetail(owner.host, tag.toString());
		}
	}
}
