/*
 * Appends the next page of likes to the fragment's list and updates paging. On success it adds the
 * rows after the existing ones, stores the new next token, and switches load-more on or off. Both
 * success and error end the list's load-more state.
 */
package com.nordenex.vshopbuyer.Index.Personal.likes;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerLike.MyLikes;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class LoadMoreCallback extends ApiCallback
{
	final LikesFragment owner;

	LoadMoreCallback(LikesFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		handleLoadMore((BaseDataResult<MyLikes>) response);
	}

	public void handleLoadMore(BaseDataResult<MyLikes> response)
	{
		MyLikes myLikes = response.data;
		// This adds to the end, unlike RefreshCallback, which clears first. The adapter shares
		// this list.
		owner.likes.addAll(myLikes.list);
		owner.adapter.notifyDataSetChanged();
		owner.nextPage = myLikes.next;

		if (TextUtils.isEmpty(owner.nextPage)) {
			owner.listView.setIsGetMoreDataable(false);
		} else {
			owner.listView.setIsGetMoreDataable(true);
		}

		owner.listView.loadMoreComplete();
	}

	@Override
	public void onErrorResponse(ApiError e)
	{
		super.onErrorResponse(e);
		owner.listView.loadMoreComplete();
	}

}
