/*
 * Applies the first page of likes, or shows the failure on the progress view. On success it
 * refills the fragment's shared list, builds a new adapter over it, stores the next-page token,
 * sets whether more pages can load, and closes the refresh header; RefreshCallback and
 * LoadMoreCallback later notify the adapter built here.
 */
package com.nordenex.vshopbuyer.Index.Personal.likes;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerLike.MyLikes;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class InitCallback extends ApiCallback
{
	final LikesFragment owner;

	InitCallback(LikesFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		handleInit((BaseDataResult<MyLikes>) response);
	}

	public void handleInit(BaseDataResult<MyLikes> response)
	{
		MyLikes myLikes = response.data;
		// Replaces the rows, so a first load run again on a recreated view shows each like once.
		owner.likes.clear();
		owner.likes.addAll(myLikes.list);
		owner.adapter = owner.new LikesAdapter(owner.activity, owner.likes);
		owner.listView.setAdapter(owner.adapter);

		owner.nextPage = myLikes.next;

		// A null or empty token means there is no further page, so load-more is switched off; for
		// example next = "" disables it.
		if (TextUtils.isEmpty(owner.nextPage)) {
			owner.listView.setIsGetMoreDataable(false);
		} else {
			owner.listView.setIsGetMoreDataable(true);
		}

		owner.listView.refreshComplete(new Date());

		owner.progressView.hide();
	}

	@Override
	public void onErrorResponse(ApiError e)
	{
		// The progress view's try-again button runs loadInitialLikes again through
		// RetryClickListener.
		owner.progressView.showError(e.getErrorMessage());
		owner.listView.resetHeader();

		com.nordenex.vshopbuyer.Library.util.Logger.error(e.getErrorCode() + " " + e.getMessage() + " " + e.getErrorMessage());
	}
}
