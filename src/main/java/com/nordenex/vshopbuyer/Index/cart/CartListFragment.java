/*
 * Shows the shopping cart as a swipe-to-delete list with pull-to-refresh and automatic load-more,
 * keeping the cart data in the CartManager singleton. The view tree is built once and reused
 * across onCreateView calls, and each call reloads the cart count and the first page. Reload and
 * load-more share one pending-request slot, so starting one cancels the other, and the slot is
 * cancelled when the view is destroyed. The helper classes in this package receive this fragment
 * and use its package-private views, adapter, dialog and menu flag directly.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.address.CartApi;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CartListFragment extends BaseFragment {

	public static final String TAG = CartListFragment.class.getName();

	/**
	 * Inflated once and kept after the view is destroyed, so a new onCreateView call returns the
	 * same tree.
	 */
	private View rootView;

	/**
	 * These views, the adapter and the dialog are package-private so the listener and callback
	 * classes can reach them.
	 */
	PtrClassicFrameLayout refreshLayout;

	LoadMoreListViewContainer loadMoreContainer;

	SwipeMenuListView listView;

	/** True while a row's swipe menu is open; set by CartMenuStateListener. */
	boolean menuOpen;

	CartAdapter adapter;

	ProgressDialog loadingDialog;

	/**
	 * The single list request in flight; loadCart and loadMore each hand the old one to
	 * cancelRequest before replacing it.
	 */
	private NetRequest pendingRequest;

	public CartListFragment() {
	}

	public static CartListFragment newInstance() {
		Bundle args = new Bundle();
		CartListFragment fragment = new CartListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates and wires the views only the first time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_cart_list, container, false);
			initViews();
		}
		// A view can have only one parent, so the kept tree is detached from its old container
		// before the caller attaches it again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs on every onCreateView, so each time the view is recreated the cart is fetched
		// again.
		onReady();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// When the fragment is shown again, the list is redrawn from the shared CartManager
			// data without a new request.
			adapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		loadingDialog = new ProgressDialog(getContext());

		// ptr adapter
		refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame);
		// A horizontal move doesn't start pull-to-refresh, so row swipes aren't taken over.
		refreshLayout.disableWhenHorizontalMove(true);
		// The refresh spinner stays for at least 1000 ms, even when the reply is fast.
		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setPtrHandler(new CartRefreshHandler(this));

		// load more adapter
		loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.lm_container);
		loadMoreContainer.useDefaultHeader();
		// Load-more fires when the list reaches its end, without a tap.
		loadMoreContainer.setAutoLoadMore(true);
		loadMoreContainer.setLoadMoreHandler(new CartLoadMoreHandler(this));

		// swipe menu list view adapter
		adapter = new CartAdapter(this, 0);
		listView = (SwipeMenuListView) rootView.findViewById(R.id.lv_cart_list);
		listView.setAdapter(adapter);
		// Only a left swipe opens a row's menu.
		listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		listView.setMenuCreator(new CartSwipeMenuCreator(this));

		// set swipe menu handler
		listView.setOnMenuItemClickListener(new CartMenuItemClickListener(this));

		// disable pull2refresh and load-more layout while swipe
		listView.setOnMenuStateChangeListener(new CartMenuStateListener(this));
		listView.setOnSwipeListener(new CartSwipeListener(this));

	}

	/**
	 * position indexes CartManager's flat section list; if it isn't a goods row there, the cast
	 * fails.
	 */
	void deleteItem(int position) {
		CartAdapter.GoodsItem section = (CartAdapter.GoodsItem) CartManager.getInstance().getCartSections().get(position);
		// The dialog stays until CartModCallback hides it, on success or on error.
		loadingDialog.show();
		// This request isn't kept in pendingRequest, so onDestroyView doesn't pass it to
		// cancelRequest.
		CartApi.updateCartGoods(section.shopInfo, section.buyerGoods, new CartModCallback(this, position));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		com.nordenex.vshopbuyer.Library.util.Logger.log("onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.nordenex.vshopbuyer.Library.util.Logger.log("onResume");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ApiRequestHelper.cancelRequest(pendingRequest);
		com.nordenex.vshopbuyer.Library.util.Logger.log("destroyView");
		loadingDialog.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		com.nordenex.vshopbuyer.Library.util.Logger.log("destroy");
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void onReady() {
		// Refreshes the cart count, then requests the first page.
		CartManager.getInstance().loadCartNum();
		loadCart();
	}

	/**
	 * 获取购物车列表
	 */
	public void loadCart() {
		// Cancels the previous reload or load-more before replacing it.
		ApiRequestHelper.cancelRequest(pendingRequest);
		// An empty string goes where loadMore passes the stored cursor; CartDataCallback hands the
		// reply to refreshSections with true.
		pendingRequest = CartApi.getCartList("", new CartDataCallback(this));
	}

	/**
	 * 加载更多，只在load more view显示的时候被调用
	 */
	public void loadMore() {
		ApiRequestHelper.cancelRequest(pendingRequest);
		// Sends the cursor saved from the last reply; CartPageCallback passes false to
		// refreshSections where a reload passes true.
		pendingRequest = CartApi.getCartList(CartManager.getInstance().getCacheKey(), new CartPageCallback(this));
	}

}
