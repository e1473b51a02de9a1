/*
 * Shows the buyer's collected goods in a pull-to-refresh list that pages in more rows and lets
 * each row be swiped open and deleted. onViewCreated wires the list and progress view, then
 * loadData sends the first-page request. InitLoadCallback, RefreshCallback and LoadMoreCallback
 * fill the shared collects list and store the next-page token in nextPage, which onLoadMore sends
 * back. CollectAdapter holds that same list instance, so the callbacks change it and then notify
 * the adapter. Row taps open goods detail through ItemClickListener, and delete taps show
 * loadingDialog and send a cancel request whose DeleteCallback removes the row.
 */
package com.nordenex.vshopbuyer.Index.Personal.collect;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.nordenex.vshopbuyer.Library.Widget.SwipeItemView;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.util.DateUtils;
import com.nordenex.vshopbuyer.Model.Receive.BuyerCollect.CollectList;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.address.GoodsRequests;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment implements LoadMoreListener,RefreshListener{

    public final static String NAME = CollectFragment.class.getName();

    RefreshListView listView;
    CollectAdapter adapter;
    /**
     * Each of the three list requests is kept in its own field so onDestroyView can cancel
     * whichever are still in flight.
     */
    private NetRequest firstPageRequest;
    private NetRequest refreshRequest;
    private NetRequest loadMoreRequest;
    /**
     * Page token from the last successful response; the first load and refresh send an empty
     * string instead, and load-more sends this value back.
     */
    String nextPage;
    ProgressView progressView;

    /**
     * Final and shared by reference with CollectAdapter, so callbacks only clear or add to it and
     * never replace it; otherwise the adapter would keep showing the old list.
     */
    final List<CollectList.List> collects = new ArrayList<>();
    private NetRequest cancelCollectRequest;
    /**
     * Created on the first delete tap and reused afterwards; DeleteCallback dismisses it on both
     * success and error.
     */
    ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_collect,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) view.findViewById(R.id.listView);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        // Retry reruns loadData, the same path as the first load.
        progressView.setTryAgainListener(new RetryClickListener(this));
        listView.setOnRefreshListener(this);
        listView.setOnGetMoreDateListene(this);
        // No adapter is set here; InitLoadCallback creates and sets it when the first page
        // arrives.
        loadData();

    }

    @Override
    public void onDestroyView() {
        // cancel any request still pending
        ApiRequestHelper.cancelRequests(firstPageRequest,refreshRequest,loadMoreRequest,cancelCollectRequest);
        super.onDestroyView();
    }

    final void loadData(){
        // The empty page argument asks for the first page of "goods" collects.
        firstPageRequest = GoodsRequests.getCollectList("goods","",new InitLoadCallback(this));
    }

    @Override
    public void onRefresh() {
        // Requests the first page again like loadData, but RefreshCallback reuses the existing
        // adapter instead of building a new one.
        refreshRequest = GoodsRequests.getCollectList("goods","",new RefreshCallback(this));
    }

    @Override
    public void onLoadMore() {
        // Sends the token saved by the last page response; the list only offers load-more while
        // that token is non-empty.
        loadMoreRequest = GoodsRequests.getCollectList("goods",nextPage,new LoadMoreCallback(this));
    }


    /**
     * Inner class so it can reach the fragment's loadingDialog and activity, and it is also the
     * click listener for every row's delete button.
     */
    final class CollectAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * One listener instance serves all rows, because each row's position is read from its tag
         * at click time.
         */
        private View.OnClickListener itemClickListener = new ItemClickListener(this);
        final List<CollectList.List> items;
        private Context context;

        public CollectList.List getCollect(int position){
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getCollect(position);
        }
        /**
         * Keeps the list by reference, not as a copy, which is how the callbacks' changes reach
         * the adapter.
         */
        public CollectAdapter(Context mContext, List<CollectList.List> items) {
            this.context = mContext;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id because the items carry no separate id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;

            // Listeners are attached only when a row is first inflated; a recycled row keeps them,
            // and its position tag is updated below.
            if(convertView == null){
                vh = new ViewHolder();
                convertView  = LayoutInflater.from(context).inflate(R.layout.fragment_home_personal_collect_list_item, null);
                vh.layout = convertView.findViewById(R.id.layout);
                vh.image = (ImageView) convertView.findViewById(R.id.imageView);
                vh.title = (TextView) convertView.findViewById(R.id.title);
                vh.price = (TextView)convertView.findViewById(R.id.price);
                vh.time = (TextView)convertView.findViewById(R.id.time);
                vh.delete = convertView.findViewById(R.id.delete);
                convertView.setOnClickListener(itemClickListener);
                vh.delete.setOnClickListener(this);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }

            final CollectList.List item = getCollect(position);
            CollectList.List.Data data = item.data;
            ImageLoaderHelper.getInstance().displayImage(data.coverM,vh.image);
            vh.title.setText(data.title);

            // An empty price clears the text so a recycled row does not keep the previous item's
            // price; for example "12.50" is shown as "¥12.50".
            if(TextUtils.isEmpty(data.salePrice)){
                vh.price.setText(null);
            }else{
                vh.price.setText("¥"+data.salePrice);
            }

            String time = DateUtils.formatRelativeTime(item.addtime);
            vh.time.setText("收藏于"+time);
            // Both tags are rewritten on every bind so a tap on a recycled row resolves to the
            // item now shown, not the one it was inflated for.
            vh.delete.setTag(R.id.item,position);
            convertView.setTag(R.id.item,position);

            // The item layout's root is cast to SwipeItemView, and its menu is closed so a
            // recycled row does not appear already swiped open.
            SwipeItemView swipeItemView = (SwipeItemView) convertView;
            swipeItemView.closeMenu();


            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Reads the position that getView stored under R.id.item on the delete button.
            int position = (int) v.getTag(R.id.item);
            final CollectList.List item = getCollect(position);

            if(loadingDialog == null){
                loadingDialog = new ProgressDialog(activity);
            }
            loadingDialog.show();
            // The item object rather than its position is handed to DeleteCallback, so removal
            // still finds the right row if positions shift before the reply arrives.
            cancelCollectRequest = GoodsRequests.cancelCollect(item.data.encryptedGoodsId,item.data.encryptedShopId,new DeleteCallback(this,item));
        }

        private final class ViewHolder {
            public View layout;
            private ImageView image;
            private TextView title;
            private TextView price;
            private TextView time;
            private View delete;
        }

        /**
         * Lets callbacks and listeners outside this class reach the owning fragment.
         */
        public CollectFragment getFragment() {
            return CollectFragment.this;
        }
    }

}
