/*
 * Handles the server's answer to removing one like. On success it drops that row and redraws the
 * list, and on success or error it closes the loading dialog that the adapter's delete click
 * opened.
 */
package com.nordenex.vshopbuyer.Index.Personal.likes;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerLike.MyLikes;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class DeleteCallback extends ApiCallback
{
	final LikesFragment.LikesAdapter adapter;
	final MyLikes.List item;

	DeleteCallback(LikesFragment.LikesAdapter adapter, MyLikes.List item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onResponse(Object response) {
		handleDelete((BaseResult) response);
	}

	public void handleDelete(BaseResult response)
	{
		// InitCallback builds the adapter over the fragment's own likes list, so this removal also
		// changes LikesFragment.likes.
		adapter.likes.remove(item);
		adapter.notifyDataSetChanged();

		adapter.fragment.loadingDialog.dismiss();
	}

	@Override
	public void onErrorResponse(ApiError e)
	{
		super.onErrorResponse(e);

		adapter.fragment.loadingDialog.dismiss();
	}

}
