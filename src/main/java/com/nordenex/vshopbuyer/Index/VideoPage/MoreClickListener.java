/*
 * Each tap on the more button builds a new MorePopupWindow anchored under the clicked view.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.view.View;

class MoreClickListener implements View.OnClickListener
{
	final VideoActions owner;

	MoreClickListener(VideoActions owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		new MorePopupWindow(owner.host).show(view);
	}
}
