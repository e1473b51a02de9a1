/*
 * Shows one type of buyer order as a paged expandable list: each order is a group and its goods
 * are the children. There are three ways to fetch from ApiUrls.ORDER_LIST, each with its own
 * TypeToken and callback: the initial or retry load, pull-to-refresh, and load-more. The first two
 * replace the shared orders list, while load-more appends to it and sends the stored nextPage
 * cursor as "current". The adapter reads that same list, so each callback changes orders, notifies
 * or creates the adapter, then re-expands every group. Group rows are shifted by one, so each row
 * shows its own order's shop header above the previous order's footer, and footer buttons dispatch
 * to OrderActions.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.ActionBar;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshExpandableListView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.LoadMoreListener;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.RefreshListener;
import com.nordenex.vshopbuyer.Library.util.Logger;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderList;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderListFragment extends BaseFragment implements LoadMoreListener, RefreshListener {
    public static final String TAG = OrderListFragment.class.getName();

    /**
     * The type and title go into the arguments bundle, so they come back in onCreate even when the
     * system recreates the fragment from its arguments.
     */
    public static OrderListFragment newInstance(String type, String title) {
        Bundle bundle = new Bundle();
        OrderListFragment f = new OrderListFragment();
        bundle.putString("type", type);
        bundle.putString("title", title);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type and title stay null: requests then carry no "type" parameter and
        // the action bar keeps the title from its layout.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            title = getArguments().getString("title");
        }
    }

    private String type;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_order_mana_index, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        progressView.setTryAgainListener(new RetryClickListener());
        // An empty or null title leaves the action bar untouched.
        if (!TextUtils.isEmpty(title)) {
            ActionBar actionBar = (ActionBar) view.findViewById(R.id.action_bar);
            actionBar.setTitile(title);
        }

        // listView must be assigned before loadOrders runs, because every response callback writes
        // to it.
        listView = (RefreshExpandableListView) view.findViewById(R.id.expandableListView);
        listView.setOnRefreshListener(this);
        listView.setOnGetMoreDateListene(this);
        loadOrders();
    }

    /**
     * A retry from the error view runs the full initial load again, progress view included.
     */
    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadOrders();
        }
    }

    RefreshExpandableListView listView;

    /**
     * The loop runs to orders.size(), not to the adapter's group count, so the trailing
     * footer-only group is never expanded; it has no children anyway. It must run after the
     * adapter is set, since expandGroup works on the list view's current adapter.
     */
    final void expandAllGroups() {
        for (int i = 0; i < orders.size(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * A fragment that is being removed or is detached does not start a request whose callback
     * would write to its views.
     */
    @Override
    public void onReady() {
        if (isRemoving() || isDetached()) {
            return;
        }
        loadOrders();
    }


    ProgressView progressView;
    private NetRequest loadRequest;
    private NetRequest reloadRequest;
    private NetRequest refreshRequest, moreRequest;

    /**
     * Always asks for the first page, since no "current" is sent, and covers the list with the
     * progress view until InitialOrderListener hides it or shows an error. Each call replaces
     * loadRequest, so onDestroyView cancels only the most recent load.
     */
    public void loadOrders() {
        progressView.showProgress();
        HashMap<String, String> params = new HashMap<>();
        if (type != null) {
            params.put("type", type);
        }

        loadRequest = new TypedNetRequest<>(ApiUrls.ORDER_LIST,
                params,
                new InitialOrderListType().getType(),
                new InitialOrderListener());
        loadRequest.enqueue();
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the views go away keeps late callbacks from touching listView and
        // progressView. The adapter goes with its list view, so the next view's load sets a new
        // one.
        ApiRequestHelper.cancelAll(loadRequest, reloadRequest, refreshRequest, moreRequest);
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Sends the same parameters as loadOrders but leaves the progress view alone; the list's own
     * refresh indicator is ended by RefreshOrderListener.
     */
    @Override
    public void onRefresh() {
        HashMap<String, String> params = new HashMap<>();
        if (type != null) {
            params.put("type", type);
        }

        refreshRequest = new TypedNetRequest<>(ApiUrls.ORDER_LIST,
                params,
                new RefreshOrderListType().getType(),
                new RefreshOrderListener());
        refreshRequest.enqueue();
    }

    /**
     * Cursor taken from the "next" field of the last successful response; when it is empty or
     * null, load-more is switched off.
     */
    String nextPage;

    /**
     * Sends the stored cursor as "current". Before any response nextPage is null, and HashMap
     * accepts that value.
     */
    @Override
    public void onLoadMore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("current", nextPage);
        if (type != null) {
            params.put("type", type);
        }

        moreRequest = new TypedNetRequest<>(ApiUrls.ORDER_LIST,
                params,
                new MoreOrderListType().getType(),
                new MoreOrderListener());
        moreRequest.enqueue();
    }

    /**
     * The adapter holds this same list object, so clearing or adding here changes what it shows
     * once notified. Being final, the reference never changes under the adapter.
     */
    final List<OrderInfo> orders = new ArrayList<>();
    /**
     * Created on the first successful response and set to null in onDestroyView, so a new view
     * gets a fresh adapter.
     */
    OrderAdapter adapter;

    /**
     * Expandable adapter over the fragment's orders. It acts as the click listener for the three
     * footer buttons and keeps one listener each for shop headers and goods rows.
     */
    class OrderAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
        private final Context context;
        private final List<OrderInfo> orders;
        private View.OnClickListener headerClickListener = new ShopHeaderClickListener();
        private View.OnClickListener childClickListener = new ChildClickListener();
        private final OrderActions actions;

        public OrderAdapter(Context context, List<OrderInfo> orders, OrderActions actions) {
            this.context = context;
            this.orders = orders;
            this.actions = actions;
        }

        // One extra group carries the footer of the last order.
        @Override
        public int getGroupCount() {
            // Example: 3 orders give 4 groups, where 0 to 2 are orders and 3 only carries the
            // footer of order 2. With no orders there are no groups, so a lone footer is never
            // shown.
            int c = orders.size();
            if (c == 0) {
                c = 0;
            } else {
                c += 1;
            }
            return c;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The trailing footer group has no goods.
            if (groupPosition >= orders.size()) {
                return 0;
            }
            return orders.get(groupPosition).goodsList.size();
        }

        public OrderInfo getOrder(int groupPosition) {
            // Returns null instead of throwing, which getGroupView relies on when it asks for
            // groupPosition - 1 at group 0 and for orders.size() at the footer group.
            if (groupPosition >= orders.size() || groupPosition < 0) {
                return null;
            }
            return orders.get(groupPosition);
        }

        public BuyerGoods getGoods(int groupPosition, int childPosition) {
            if (groupPosition >= orders.size() || groupPosition < 0) {
                return null;
            }
            // The child index is checked against the order's goods count, so an index past the end
            // gives null.
            if (childPosition >= orders.get(groupPosition).goodsList.size()) {
                return null;
            }
            return orders.get(groupPosition).goodsList.get(childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getOrder(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getGoods(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Example: group 2, child 5 gives 2000005. Ids stay distinct only while a group has
            // fewer than a million children, and hasStableIds reports false, so the list does not
            // rely on them across data changes.
            return 1000000 * groupPosition + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Caches the views of one group row so that a recycled row skips findViewById.
         */
        private final class GroupViewHolder {
            public ImageView imageView;
            public TextView shopNameView;
            public TextView statusView;
            public TextView goodNumView;
            public TextView payView;
            public View headerLayout, bottomLayout;
            public Button leftButton;
            public Button middleButton;
            public Button rightButton;
        }

        // A group shows the shop header of its own order and the footer of the previous order.
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Listeners are attached once, when a row is inflated; the data they act on travels in
            // view tags that are overwritten on every bind.
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.fragment_home_personal_order_mana_index_group, null);
                holder = new GroupViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_name);
                holder.statusView = (TextView) convertView.findViewById(R.id.status_desc);

                holder.goodNumView = (TextView) convertView.findViewById(R.id.good_num);
                holder.payView = (TextView) convertView.findViewById(R.id.pay);

                holder.leftButton = (Button) convertView.findViewById(R.id.button1);
                holder.middleButton = (Button) convertView.findViewById(R.id.button2);
                holder.rightButton = (Button) convertView.findViewById(R.id.button3);
                holder.leftButton.setOnClickListener(this);
                holder.middleButton.setOnClickListener(this);
                holder.rightButton.setOnClickListener(this);

                holder.headerLayout = convertView.findViewById(R.id.header_layout);
                holder.bottomLayout = convertView.findViewById(R.id.bottom_layout);
                holder.headerLayout.setOnClickListener(headerClickListener);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            // Example with 5 orders: group 2 shows the header of orders[2] and the footer of
            // orders[1], group 0 has no footer order, and group 5 has no header order.
            OrderInfo order = getOrder(groupPosition);
            OrderInfo footerOrder = getOrder(groupPosition - 1);
            if (order != null) {
                ShopInfo shopInfo = order.shopInfo;
                holder.shopNameView.setText(shopInfo.name);
                holder.statusView.setText(order.statusDesc);
                // ShopHeaderClickListener reads this tag to open the shop page.
                holder.headerLayout.setTag(R.id.item_id, order.shopEnId);

                ImageLoaderHelper.getInstance().displayImage(shopInfo.avatarS, holder.imageView);
            }

            if (footerOrder != null) {
                // A null goods list shows a placeholder count instead of a number.
                if (footerOrder.goodsList != null) {
                    holder.goodNumView.setText(String.valueOf(footerOrder.goodsList.size()));
                } else {
                    holder.goodNumView.setText("- -");
                }
                holder.payView.setText(footerOrder.pay);
                // The same order goes on all three buttons so that onClick can act on it whichever
                // button was pressed.
                holder.leftButton.setTag(R.id.item, footerOrder);
                holder.middleButton.setTag(R.id.item, footerOrder);
                holder.rightButton.setTag(R.id.item, footerOrder);
                // The status string chooses the buttons. Every branch sets all three, either
                // through a set*Button call, which also makes it visible, or to GONE, so a
                // recycled row keeps nothing from the order it showed before.
                if ("1".equals(footerOrder.status)) {
                    setGrayButton(holder.leftButton, "取消订单", actions.CANCEL);
                    setYellowButton(holder.middleButton, "付款", actions.PAY);
                    holder.rightButton.setVisibility(View.GONE);
                } else if ("2".equals(footerOrder.status)) {
                    setGrayButton(holder.leftButton, "联系卖家", actions.CHAT);
                    setGrayButton(holder.middleButton, "申请退款", actions.APPLY_REFUND);
                    holder.rightButton.setVisibility(View.GONE);
                } else if ("3".equals(footerOrder.status)) {
                    setGrayButton(holder.leftButton, "查看物流", actions.LOGISTICS);
                    setGrayButton(holder.middleButton, "申请退款", actions.APPLY_REFUND);
                    setYellowButton(holder.rightButton, "确认收货", actions.CONFIRM_RECEIPT);
                } else if ("4".equals(footerOrder.status) ||
                        "9".equals(footerOrder.status)) {
                    setGrayButton(holder.leftButton, "查看物流", actions.LOGISTICS);
                    // For status 4 or 9, the comment button appears only when hasComment is
                    // exactly "0".
                    if ("0".equals(footerOrder.hasComment)) {
                        setYellowButton(holder.middleButton, "发布评价", actions.COMMENT);
                    } else {
                        holder.middleButton.setVisibility(View.GONE);
                    }
                    holder.rightButton.setVisibility(View.GONE);
                } else if ("5".equals(footerOrder.status)) {
                    setGrayButton(holder.leftButton, "删除订单", actions.DELETE);
                    holder.middleButton.setVisibility(View.GONE);
                    holder.rightButton.setVisibility(View.GONE);
                } else if ("6".equals(footerOrder.status)) {
                    setGrayButton(holder.leftButton, "联系卖家", actions.CHAT);
                    holder.middleButton.setVisibility(View.GONE);
                    holder.rightButton.setVisibility(View.GONE);
                } else if ("7".equals(footerOrder.status)) {
                    setGrayButton(holder.leftButton, "联系卖家", actions.CHAT);
                    holder.middleButton.setVisibility(View.GONE);
                    holder.rightButton.setVisibility(View.GONE);
                } else if ("8".equals(footerOrder.status)) {
                    setGrayButton(holder.leftButton, "删除订单", actions.DELETE);
                    holder.middleButton.setVisibility(View.GONE);
                    holder.rightButton.setVisibility(View.GONE);
                } else {
                    holder.leftButton.setVisibility(View.GONE);
                    holder.middleButton.setVisibility(View.GONE);
                    holder.rightButton.setVisibility(View.GONE);
                }
            }

            // Group 0 has no previous order, so its footer is hidden. The trailing group at
            // orders.size() has no order of its own, so its shop header is hidden.
            if (groupPosition == 0) {
                holder.bottomLayout.setVisibility(View.GONE);
            } else {
                holder.bottomLayout.setVisibility(View.VISIBLE);
            }

            if (groupPosition == orders.size()) {
                holder.headerLayout.setVisibility(View.GONE);
            } else {
                holder.headerLayout.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Stores the action code under item_type, where onClick reads it back; the yellow and gray
         * variants differ only in text colour and background.
         */
        private void setYellowButton(Button button, String label, int tag) {
            button.setVisibility(View.VISIBLE);
            button.setText(label);
            button.setTag(R.id.item_type, tag);
            button.setTextColor(0xFF322100);
            button.setBackgroundResource(R.drawable.x_button_bg_yellow);
        }

        private void setGrayButton(Button button, String label, int tag) {
            button.setVisibility(View.VISIBLE);
            button.setText(label);
            button.setTag(R.id.item_type, tag);
            button.setTextColor(0xFF979797);
            button.setBackgroundResource(R.drawable.x_button_bg3);
        }

        private final class ChildViewHolder {
            public ImageView imageView;
            public TextView titleView;
            public TextView attributeView;
            public TextView priceView;
            public TextView numView;
        }

        /**
         * Each bind stores the goods object in the row's item tag, so the single
         * ChildClickListener opens the right order.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.fragment_home_personal_order_mana_index_child, null);
                convertView.setOnClickListener(childClickListener);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.attributeView = (TextView) convertView.findViewById(R.id.attribute);
                holder.priceView = (TextView) convertView.findViewById(R.id.price);
                holder.numView = (TextView) convertView.findViewById(R.id.num);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            BuyerGoods buyerGoods = getGoods(groupPosition, childPosition);
            ImageLoaderHelper.getInstance().displayImage(buyerGoods.coverM, holder.imageView);

            convertView.setTag(R.id.item, buyerGoods);
            holder.titleView.setText(buyerGoods.title);
            holder.attributeView.setText(buyerGoods.attribute);
            // The price is shown with a yen sign in front.
            holder.priceView.setText("￥" + buyerGoods.price);
            holder.numView.setText(buyerGoods.num);
            return convertView;
        }

        /**
         * Opens the detail page of the order that the tapped goods belong to, using the goods'
         * orderId.
         */
        private class ChildClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                BuyerGoods buyerGoods = (BuyerGoods) v.getTag(R.id.item);
                showFragment(OrderDetailFragment.newInstance(buyerGoods.orderId),
                        OrderDetailFragment.TAG, OrderDetailFragment.TAG);
            }
        }

        /**
         * Children are not selectable; taps on them are handled by the click listener set on each
         * row.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Reads the action code and order stored on the button in getGroupView. A code without a
         * case does nothing.
         */
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag(R.id.item_type);
            OrderInfo order = (OrderInfo) v.getTag(R.id.item);
            switch (tag) {
                case OrderActions.DELETE:
                    actions.showDeleteDialog(order.id);
                    break;
                case OrderActions.COMMENT:
                    actions.openComment(order.id);
                    break;
                case OrderActions.CONFIRM_RECEIPT:
                    actions.showReceiptDialog(order.id);
                    break;
                case OrderActions.LOGISTICS:
                    // Logistics takes its type and URL from the order's ship info rather than from
                    // its id.
                    actions.showLogistics(order.shipInfo.logisticsType, order.shipInfo.logisticsUrl);
                    break;
                case OrderActions.APPLY_REFUND:
                    actions.openRefundApply(order.id);
                    break;
                case OrderActions.CHAT:
                    // A chat is opened with the order's IM uid and labelled with the shop name.
                    actions.startIMChat(order.toImUid, order.shopInfo.name);
                    break;
                case OrderActions.PAY:
                    actions.startPayment(order.id);
                    break;
                case OrderActions.CANCEL:
                    actions.showCancelDialog(order.id);
                    break;
            }
        }
    }

    /**
     * Opens the shop page for the shopEnId stored on the header; a header that was never bound to
     * an order has no tag and is ignored.
     */
    private class ShopHeaderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.item_id);
            Logger.logInfo(TAG, tag + "");
            if (tag != null) {
                Navigator.showShopPage(OrderListFragment.this, tag.toString());
            }
        }
    }

    /**
     * The anonymous-subclass TypeToken keeps the full generic type, so the response is parsed as
     * BaseDataResult of OrderList.
     */
    private class InitialOrderListType extends TypeToken<BaseDataResult<OrderList>> {
    }

    private class InitialOrderListener extends ApiCallback {
        @Override
        public void onResponse(Object object) {
            BaseDataResult<OrderList> result = (BaseDataResult<OrderList>) object;
            handleOrderList(result);
        }

        /**
         * Replaces the whole list with the first page. The first time it sets a new adapter, and
         * later times it notifies the existing one. It then expands all groups, turns load-more on
         * only when a next cursor exists, ends any refresh indicator and hides the progress view.
         */
        public void handleOrderList(BaseDataResult<OrderList> result) {
            OrderList orderList = result.data;

            nextPage = orderList.next;
            orders.clear();
            orders.addAll(orderList.list);
            if (adapter == null) {
                adapter = new OrderAdapter(activity, orders, new OrderActions(activity));
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            expandAllGroups();
            if (TextUtils.isEmpty(nextPage)) {
                listView.setIsGetMoreDataable(false);
            } else {
                listView.setIsGetMoreDataable(true);
            }
            listView.refreshComplete(new Date());
            progressView.hide();
        }

        /**
         * Ends any refresh indicator and shows the error text in the progress view, whose retry
         * calls loadOrders again.
         */
        @Override
        public void onErrorResponse(ApiError error) {
            listView.refreshComplete(null);
            progressView.showError(error.getDescription());
            Logger.logDebug(error.getCode() + " " + error.getMessage() + " " + error.getDescription());
        }
    }

    private class RefreshOrderListType extends TypeToken<BaseDataResult<OrderList>> {
    }

    /**
     * Same handling as the initial load, except that the progress view is left as it is, since
     * onRefresh never showed it.
     */
    private class RefreshOrderListener extends ApiCallback {
        @Override
        public void onResponse(Object object) {
            BaseDataResult<OrderList> result = (BaseDataResult<OrderList>) object;
            handleOrderList(result);
        }

        public void handleOrderList(BaseDataResult<OrderList> result) {
            OrderList orderList = result.data;

            nextPage = orderList.next;
            orders.clear();
            orders.addAll(orderList.list);
            if (adapter == null) {
                adapter = new OrderAdapter(activity, orders, new OrderActions(activity));
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            expandAllGroups();
            if (TextUtils.isEmpty(nextPage)) {
                listView.setIsGetMoreDataable(false);
            } else {
                listView.setIsGetMoreDataable(true);
            }
            listView.refreshComplete(new Date());

        }

        /**
         * On failure the list keeps its previous orders; only the base handling runs and the
         * refresh indicator ends.
         */
        @Override
        public void onErrorResponse(ApiError error) {
            super.onErrorResponse(error);
            listView.refreshComplete(null);

        }
    }

    private class MoreOrderListType extends TypeToken<BaseDataResult<OrderList>> {
    }

    private class MoreOrderListener extends ApiCallback {
        @Override
        public void onResponse(Object object) {
            BaseDataResult<OrderList> result = (BaseDataResult<OrderList>) object;
            handleMoreOrderList(result);
        }

        /**
         * Appends the page without clearing, so existing groups keep their positions. The old
         * trailing group now shows the first new order's header: with 10 orders plus 5, group 10
         * shows orders[10] above the footer of orders[9], and the footer group moves to 15.
         */
        public void handleMoreOrderList(BaseDataResult<OrderList> result) {
            OrderList orderList = result.data;
            nextPage = orderList.next;
            orders.addAll(orderList.list);
            adapter.notifyDataSetChanged();
            expandAllGroups();
            if (TextUtils.isEmpty(orderList.next)) {
                listView.setIsGetMoreDataable(false);
            } else {
                listView.setIsGetMoreDataable(true);
            }
        }

        /**
         * A failed page leaves orders and nextPage unchanged, so the next load-more asks for the
         * same page again.
         */
        @Override
        public void onErrorResponse(ApiError error) {
            super.onErrorResponse(error);
        }
    }
}
