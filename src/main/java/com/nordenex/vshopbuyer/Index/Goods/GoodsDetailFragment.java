/*
 * Shows one goods item in detail: a recycler list fed by GoodsDetailAdapter, a top bar that fades
 * in as the list scrolls, and cart buttons below. The goods id comes in through the arguments.
 * Once the view exists, the fragment builds the adapter, attaches pull, load-more and scroll
 * listeners, and requests the detail; the detail's callback fills the adapter and chains the
 * related-goods request. The adapter's video is paused, resumed or stopped as the fragment is
 * hidden, shown or loses its view.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.TopView;
import com.nordenex.vshopbuyer.Library.Widget.SuperSwipeRefreshLayout;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.GoodsRequests;

public class GoodsDetailFragment extends BaseFragment {

    /**
     * Null when no arguments were set, and then passed as is to the detail request.
     */
    private String goodsId;

    /**
     * Set in onViewCreated and shared with this package's callbacks and listeners, which read the
     * goods from it and append comments and related goods to it.
     */
    GoodsDetailAdapter adapter;
    /**
     * Comment paging cursor: null before the first page, then whatever GoodsCommentCallback last
     * stored. LoadMoreListener reads it for the next request.
     */
    String nextCursor;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.bar_view)
    RelativeLayout mBarView;
    @BindView(R.id.top_view)
    TopView mTopView;
    @BindView(R.id.bar_title_text_view)
    TextView barTitleTextView;
    @BindView(R.id.bar_line_view)
    View barLineView;
    @BindView(R.id.bar_back_button)
    Button barBackButton;
    @BindView(R.id.cart_badge_view)
    View cartBadgeView;
    @BindView(R.id.bar_more_button)
    Button barMoreButton;

    public static final String GOODS_ID = "goods_id";

    /**
     * The id goes into the arguments bundle, which the framework keeps when it re-creates the
     * fragment, and onCreate reads it back.
     */
    public static GoodsDetailFragment newInstance(String goodsId) {
        Bundle args = new Bundle();
        args.putString(GOODS_ID, goodsId);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsId = getArguments().getString(GOODS_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        CartManager.getInstance().bindBadge(getActivity(), cartBadgeView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsDetailAdapter();
        adapter.setFragment(this);
        mRecyclerView.setAdapter(adapter);

        swipeRefreshLayout.setHeaderView(new View(getActivity()));
        // The pull listener only ends the refresh, so pulling down reloads nothing. More comments
        // are loaded by the push listener.
        swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener(this));
        swipeRefreshLayout.setOnPushLoadMoreListener(new LoadMoreListener(this));

        // The bar becomes fully opaque after scrolling this far
        Point screenSize = Navigator.getScreenSize(this);
        // On a 1080 by 1920 screen size this is min(1080, 960) = 960.
        float headerHeight = Math.min(screenSize.x, screenSize.y * 0.5f);
        mRecyclerView.addOnScrollListener(new ScrollAlphaListener(this, headerHeight));

        updateTitleAlpha(0);

        // Comes last because its callback writes into the adapter created above.
        loadGoodsDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes the badge binding made in onViewCreated and stops the adapter's video as the
        // views go away.
        CartManager.getInstance().unbindBadge(cartBadgeView);
        if (adapter != null) {
            adapter.stopVideo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Null until onViewCreated has run.
        if (adapter != null) {
            if (hidden) {
                adapter.pauseVideo();
            }else {
                adapter.resumeVideo();
            }
        }
    }

    /**
     * Clamps alpha to 0..1 and scales it to the 0..255 color channel, so 0.4 gives 102. The top
     * view and bar take that opacity, the title takes 0.4, and the divider stays hidden until
     * alpha reaches 0.5.
     */
    void updateTitleAlpha(float alpha) {
        alpha = Math.max(alpha,0);
        alpha = Math.min(alpha, 1);

        int a = (int)(alpha * 255);
        mTopView.setBackgroundColor(Color.argb(a, 0, 0, 0));
        mBarView.setBackgroundColor(Color.argb(a, 255, 255, 255));
        barTitleTextView.setAlpha(alpha);
        barLineView.setVisibility(alpha < 0.5 ? View.GONE : View.VISIBLE);
    }

    public void loadGoodsDetail() {
        GoodsRequests.getGoodsInfo(goodsId, new GoodsDetailCallback(this));
    }

    @OnClick(R.id.bar_back_button)
    public void onBackButtonClick() {
        exitActivity();
    }

    @OnClick(R.id.bar_more_button)
    public void onMoreButtonClick() {
        Goods goods = adapter.getGoods();
        // Does nothing until the detail request has delivered the goods.
        if (goods != null) {
            new GoodsSharePopupWindow(this, activity, goods).setCartHidden(false).show(barMoreButton);
        }
    }

    @OnClick(R.id.bar_cart_button)
    public void onCartButtonClick() {
        Navigator.showCartOrLogin(this);
    }

    @OnClick(R.id.put_cart_button)
    public void onPutCartButtonClick() {
        Goods goods = adapter.getGoods();
        if (goods != null) {
            adapter.pauseVideoKeepFlag();
            Navigator.showVideoGoodsPopup(this, goods.enId);
        }
    }
}
