/*
 * Replaces the likes list with a new first page after pull-to-refresh. It clears the shared list,
 * fills it, notifies the adapter, updates the next token and the load-more flag, and closes the
 * header with the current time. On error it only resets the header.
 */
package com.nordenex.vshopbuyer.Index.Personal.likes;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerLike.MyLikes;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class RefreshCallback extends ApiCallback
{
	final LikesFragment owner;

	RefreshCallback(LikesFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		handleRefresh((BaseDataResult<MyLikes>) response);
	}

	public void handleRefresh(BaseDataResult<MyLikes> response)
	{
		MyLikes myLikes = response.data;
		// Clearing first means rows gathered through earlier paging are not kept next to the new
		// first page.
		owner.likes.clear();
		owner.likes.addAll(myLikes.list);
		owner.adapter.notifyDataSetChanged();
		owner.nextPage = myLikes.next;

		if (TextUtils.isEmpty(owner.nextPage)) {
			owner.listView.setIsGetMoreDataable(false);
		} else {
			owner.listView.setIsGetMoreDataable(true);
		}

		owner.listView.refreshComplete(new Date());
	}

	@Override
	public void onErrorResponse(ApiError e)
	{
		super.onErrorResponse(e);
		owner.listView.resetHeader();
	}
}
