/*
 * Shows the user's liked videos in a pull-to-refresh list with paging and swipe-to-delete rows.
 * onViewCreated wires the list and progress view and then starts the first load. InitCallback,
 * RefreshCallback and LoadMoreCallback each write into the shared likes list and the nextPage
 * token, and the adapter's delete click sends a removal that DeleteCallback completes. Requests
 * are kept in fields so that onDestroyView can cancel them together.
 */
package com.nordenex.vshopbuyer.Index.Personal.likes;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.LoadMoreListener;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.RefreshListener;
import com.nordenex.vshopbuyer.Library.Widget.SwipeItemView;
import com.nordenex.vshopbuyer.Library.util.DateUtils;
import com.nordenex.vshopbuyer.Model.Receive.BuyerLike.MyLikes;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.LikeApi;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class LikesFragment extends BaseFragment implements LoadMoreListener, RefreshListener
{
	/**
	 * Created on the first delete click and reused after that; DeleteCallback dismisses it when
	 * the removal answers.
	 */
	ProgressDialog loadingDialog;

	/**
	 * Held so onDestroyView can cancel whichever request is still running.
	 */
	private NetRequest initRequest, refreshRequest, loadMoreRequest, pendingRequest, deleteRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_home_personal_yesvideo, container, false);
	}

	RefreshListView listView;
	ProgressView progressView;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		listView = (RefreshListView) view.findViewById(R.id.listView);
		progressView = (ProgressView) view.findViewById(R.id.progress_view);
		progressView.setTryAgainListener(new RetryClickListener(this));
		listView.setOnGetMoreDateListene(this);
		listView.setOnRefreshListener(this);

		// The first page is requested each time the view is created.
		loadInitialLikes();
	}

	/**
	 * Page token from the latest response, which onLoadMore passes to getMyLikes; onRefresh and
	 * loadInitialLikes pass an empty string instead.
	 */
	String nextPage;

	@Override
	public void onRefresh()
	{
		// Reloads from the start; RefreshCallback clears the list before adding rows, so it does
		// not append.
		refreshRequest = LikeApi.getMyLikes("", new RefreshCallback(this));
	}

	@Override
	public void onLoadMore()
	{
		// The callbacks enable load-more only while nextPage is non-empty.
		loadMoreRequest = LikeApi.getMyLikes(nextPage, new LoadMoreCallback(this));
	}

	final void loadInitialLikes()
	{
		initRequest = LikeApi.getMyLikes("", new InitCallback(this));
	}

	@Override
	public void onDestroyView()
	{
		// The callbacks touch listView, progressView and the adapter, which belong to this view,
		// so outstanding requests are cancelled before the view goes.
		ApiRequestHelper.cancelRequests(initRequest, refreshRequest, loadMoreRequest, pendingRequest, deleteRequest);
		super.onDestroyView();
	}

	/**
	 * A single list shared with the adapter. The callbacks change it in place and then notify the
	 * adapter, so it must not be replaced with another list.
	 */
	final List<MyLikes.List> likes = new ArrayList<>();
	LikesAdapter adapter;

	final class LikesAdapter extends BaseAdapter implements View.OnClickListener
	{
		// Owning fragment, reached by the adapter's listeners and callbacks
		final LikesFragment fragment = LikesFragment.this;

		private Context context;

		/**
		 * This is the same object as LikesFragment.likes when InitCallback builds the adapter.
		 */
		List<MyLikes.List> likes;

		public LikesAdapter(Context context, List<MyLikes.List> likes)
		{
			this.context = context;
			this.likes = likes;
		}

		@Override
		public int getCount()
		{
			return likes.size();
		}

		public MyLikes.List getLike(int position)
		{
			return likes.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row position serves as the id, so ids shift when a row is removed.
			return position;
		}

		@Override
		public Object getItem(int position)
		{
			return getLike(position);
		}

		/**
		 * One listener is used for all rows; it finds its item through the row's tag.
		 */
		private View.OnClickListener itemClickListener = new ItemClickListener(this);

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A newly inflated row gets its click listeners and holder once; a recycled row keeps
			// both.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_personal_yesvideo_list_item, null);
				convertView.setOnClickListener(itemClickListener);

				holder.coverView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.goodsNumView = (TextView) convertView.findViewById(R.id.goods_num);
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				holder.deleteView = convertView.findViewById(R.id.delete);
				// The adapter handles delete clicks itself, in onClick below.
				holder.deleteView.setOnClickListener(this);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			MyLikes.List like = getLike(position);
			ImageLoaderHelper.getInstance().displayImage(like.coverB, holder.coverView);
			holder.titleView.setText(like.title);
			holder.goodsNumView.setText(like.goodsNum);
			holder.timeView.setText(DateUtils.formatRelativeTime(like.addtime));
			// Both tags are set again on every bind, so a recycled view points at its current item
			// for delete and for row clicks.
			holder.deleteView.setTag(R.id.item, like);
			convertView.setTag(R.id.item, like);
			((SwipeItemView) convertView).closeMenu();

			return convertView;
		}

		@Override
		public void onClick(View view)
		{
			// The dialog is shown before the request and dismissed by DeleteCallback on success or
			// error.
			if (loadingDialog == null) {
				loadingDialog = new ProgressDialog(activity);
			}
			loadingDialog.show();

			final MyLikes.List like = (MyLikes.List) view.getTag(R.id.item);
			// The row stays visible until the server answers, and DeleteCallback removes it then.
			deleteRequest = LikeApi.removeLike(like.userVideoId, new DeleteCallback(this, like));
		}

		/**
		 * Caches a row's subviews in the row tag so that getView does not look them up again.
		 */
		private final class ViewHolder
		{
			private ImageView coverView;
			private TextView titleView;
			private TextView goodsNumView;
			private TextView timeView;
			private View deleteView;
		}
	}
}
