/*
 * Shows one channel's recommended products as a two-column list with pull-to-refresh and paging.
 * onCreate restores the channel's last RecommendList from PreferenceUtils under a key built from
 * the class name and channel, and onDestroy writes it back, so the grid has content before the
 * network replies. loadData, onRefresh and onLoadMore each start a RecommendApi request. Its
 * callback class writes into the package-visible recommendList, listView, adapter and progressView
 * fields. The views come from onCreateView, which also starts the first load.
 */
package com.nordenex.vshopbuyer.Index.recommend;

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
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.LoadMoreListener;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.RefreshListener;
import com.nordenex.vshopbuyer.Library.util.Logger;
import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.address.RecommendApi;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品列表Fragment
 */

public class RecommendFragment extends BaseFragment implements LoadMoreListener, RefreshListener {

    /**
     * Used as the log tag and as the prefix of the cache key.
     */
    public static final String TAG = RecommendFragment.class.getName();
    private View rootView;
    /**
     * Kept so that onDestroyView can cancel the latest first-page or refresh request and the
     * latest next-page request.
     */
    private NetRequest refreshRequest,loadMoreRequest;
    /**
     * Shared with the callback classes, which replace or extend its contents, and read by
     * onLoadMore for the next cursor.
     */
    RecommendList recommendList;
    String channel;
    /**
     * Becomes TAG + ".dataList." + channel in onCreate, so each channel has its own cache entry.
     */
    private String cacheKey = TAG + ".dataList.";

    RefreshListView listView;
    ProductAdapter adapter;
    ProgressView progressView;

    /**
     * The channel travels in the arguments bundle, so a fragment recreated by the system gets it
     * back.
     */
    public static RecommendFragment newInstance(String channel) {
        Bundle bundle = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        bundle.putString("channel",channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments=getArguments();
        if(arguments!=null){
            channel=arguments.getString("channel");
            // Appended once, since onCreate runs once per fragment instance.
            cacheKey+=channel;
        }
        Object object= PreferenceUtils.getObject(cacheKey);
        // The instanceof check ignores a cached value of any other type, which leaves the empty
        // list built below.
        if(object!=null&&object instanceof  RecommendList){
            recommendList=(RecommendList)object;
        }
        // With nothing cached, an empty list with no cursor is built, so the adapter and the
        // isEmpty checks never see a null list.
        if(recommendList==null){
            recommendList=new RecommendList();
            recommendList.list=new ArrayList();
            recommendList.next=null;
            recommendList.recommendCount=null;
        }
        Logger.logInfo(TAG, "onCreate " + channel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo(TAG, "onCreateView " + channel);
        // The view is built once and reused when the fragment's view is recreated, so the adapter
        // and listeners stay bound to the same list. onDestroyView cancelled the first-page load,
        // so a list still empty loads again.
        if (rootView != null) {
            if (recommendList.list.isEmpty()) {
                loadData();
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_home_index_list, container, false);
        rootView.setBackgroundResource(R.color.window_background1);
        listView = (RefreshListView) rootView.findViewById(R.id.listView);
        // Pauses image loading while the list is scrolled or flung, and resumes it when scrolling
        // stops.
        listView.setPauseListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoaderHelper.getInstance().getImageLoader(), true, true));
        // The adapter keeps a reference to recommendList.list as it stands now, not a copy.
        adapter = new ProductAdapter(activity, this, recommendList.list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnGetMoreDateListene(this);

        progressView = (ProgressView) rootView.findViewById(R.id.progress_view);
        // With no cached items, the progress view stays up and its retry reloads the first page.
        // With cached items it is hidden at once, and the reply refreshes them in place.
        if (recommendList.list == null || recommendList.list.isEmpty()) {
            progressView.setTryAgainListener(new RetryClickListener(this));
        } else {
            progressView.hide();
        }

        // Always fetched, even over cached data, so the cache is only shown until the first page
        // arrives.
        loadData();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logInfo(TAG, "onActivityCreated " + channel);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logInfo(TAG, "onActivityCreated " + channel);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(TAG, "onResume " + channel);
    }

    /**
     * Requests the first page with a null cursor. RefreshResponseCallback replaces the data and
     * hides the progress view. RetryClickListener also calls this.
     */
    public void loadData(){
        Logger.logInfo(TAG, "getData " + channel);
        refreshRequest = RecommendApi.getRecommendList(channel, null, new RefreshResponseCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo(TAG, "onPause " + channel);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logInfo(TAG, "onStop " + channel);
    }

    @Override
    public void onDestroyView() {
        Logger.logInfo(TAG, "onDestroyView" + channel);
        // The first-page or refresh request and the next-page request are cancelled together.
        ApiRequestHelper.cancelRequests(refreshRequest,loadMoreRequest);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(TAG, "onDestroyView " + channel);
        super.onDestroy();
        // Saved after super.onDestroy, so the next instance for this channel starts from what was
        // last shown.
        PreferenceUtils.putObject(cacheKey,recommendList);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logInfo(TAG, "onDetach " + channel);
    }

    @Override
    public void onRefresh() {
        // Same first-page request as loadData, but PullRefreshCallback handles it, so the progress
        // view is untouched and a failure only resets the header.
        refreshRequest = RecommendApi.getRecommendList(channel, null, new PullRefreshCallback(this));
    }

    @Override
    public void onLoadMore() {
        // Passes the cursor from the last reply. LoadMoreCallback adds the page and decides
        // whether paging stays on.
        loadMoreRequest = RecommendApi.getRecommendList(channel, recommendList.next, new LoadMoreCallback(this));
    }

    /**
     * Lays products out two per row: row i shows products 2i and 2i+1.
     */
    final class ProductAdapter extends BaseAdapter implements View.OnClickListener {
        private final List<RecommendList.List> products;
        private final Context context;
        private final BaseFragment fragment;

        private ProductAdapter(Context context, BaseFragment fragment, List<RecommendList.List> products) {
            this.context = context;
            this.fragment = fragment;
            this.products = products;
        }

        @Override
        public int getCount() {
            // Rounds up: 5 products give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row has one
            // card.
            return products.size() / 2 + products.size() % 2;
        }

        @Override
        public Object getItem(int position) {
            return getProduct(position);
        }

        public RecommendList.List getProduct(int position) {
            // Returns null past the end instead of failing, and getView uses that to blank the
            // empty right cell of an odd last row.
            return (position >= products.size() ? null : products.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewHolder holder;
            // Rows are inflated once and then recycled. The holder saves the findViewById lookups,
            // and the click listeners are set only on creation.
            if (convertView == null) {
                holder = new ProductViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_index_list_item2, null);
                holder.layout1 = convertView.findViewById(R.id.layout1);
                holder.cover1Image = (ImageView) convertView.findViewById(R.id.cover1);
                holder.title1 = (TextView) convertView.findViewById(R.id.title1);
                holder.salePrice1 = (TextView) convertView.findViewById(R.id.sale_price1);
                holder.clickView1 = convertView.findViewById(R.id.click_view1);
                holder.clickView1.setOnClickListener(this);
                holder.layout2 = convertView.findViewById(R.id.layout2);
                holder.cover2Image = (ImageView) convertView.findViewById(R.id.cover2);
                holder.title2 = (TextView) convertView.findViewById(R.id.title2);
                holder.salePrice2 = (TextView) convertView.findViewById(R.id.sale_price2);
                holder.clickView2 = convertView.findViewById(R.id.click_view2);
                holder.clickView2.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }

            // Left card of this row; for row 2 it is product 4.
            RecommendList.List product = getProduct(position * 2);
            {
                if (product == null) {
                    // INVISIBLE rather than GONE keeps the cell's space, so the card beside it
                    // keeps its width.
                    holder.layout1.setVisibility(View.INVISIBLE);
                } else {
                    holder.title1.setText(product.title);
                    holder.salePrice1.setText(product.goodsPrice);
                    // The product is stored on the click view's tag, so the shared onClick knows
                    // which card was tapped.
                    holder.clickView1.setTag(product);
                    ImageLoaderHelper.getInstance().displayImage(product.picUrl, holder.cover1Image);
                    holder.layout1.setVisibility(View.VISIBLE);
                }
                // With 5 products, row 2 asks for index 5, gets null and hides the right card.
                product = getProduct(position * 2 + 1);
                if (product == null) {
                    holder.layout2.setVisibility(View.INVISIBLE);
                } else {
                    holder.title2.setText(product.title);
                    holder.salePrice2.setText(product.goodsPrice);
                    holder.clickView2.setTag(product);
                    ImageLoaderHelper.getInstance().displayImage(product.picUrl, holder.cover2Image);
                    holder.layout2.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Reads the product set on the tag in getView and opens its detail page by enGoodsId.
            RecommendList.List product = (RecommendList.List) v.getTag();
            Navigator.showGoodsDetail(fragment, product.enGoodsId);
        }

        private final class ProductViewHolder {
            private View layout1;
            private ImageView cover1Image;
            private TextView title1;
            private TextView salePrice1;
            private View clickView1;

            private View layout2;
            private ImageView cover2Image;
            private TextView title2;
            private TextView salePrice2;
            private View clickView2;
        }
    }

}
