/*
 * Shows an order confirmation screen and starts payment from it. The fragment is built either from
 * an existing order id or from a shop plus goods taken from the cart. onCreateView reads those
 * arguments and builds a ListView with an address header, a shop header, the goods rows and a
 * footer holding totals, remarks and the payment choice. It then asks OrderApi for the order.
 * OrderResponseCallback fills address, shopInfo, orderInfo and goodsItems and calls the bind
 * methods. The listener classes in this package read and write these package-private fields
 * directly.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.LoadingDialog;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.OrderApi;
import com.nordenex.vshopbuyer.image.api.ApiCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartOrderFragment extends BaseFragment {

    /**
     * Empty or null means a new order is created from shopInfo and goodsList; non-empty means an
     * existing order is loaded and paid by id. SubmitPayCallback.onFailure can set it after a
     * payment, so the next tap pays that order.
     */
    String orderId;

    private static final String ORDER_ID_KEY = "order_en_id";
    private static final String SHOP_INFO_KEY = "shop_info";
    private static final String GOODS_LIST_KEY = "buy_goods_list";
    private static final String CALLBACK_KEY = "confirm_call_back";

    /**
     * Message code posted to handler to hide the loading dialog later; DismissHandler matches on it.
     */
    static final int DISMISS_WHAT = 1;

    private View rootView;

    private View addressHeaderView;
    private View shopHeaderView;
    private View footerView;

    private LinearLayout addressLayout;
    private TextView recipientsTipsView;
    private TextView recipientNameView;
    private TextView recipientPhoneView;
    private TextView recipientAddressView;

    private ImageView shopAvatarView;
    private TextView shopNameView;

    private TextView postageView;
    private TextView discountView;
    private TextView totalCountView;
    private TextView totalPriceView;

    EditText remarksEdit;

    private RelativeLayout alipayLayout;
    private RelativeLayout wechatLayout;
    RadioButton alipayRadio;
    RadioButton wechatRadio;

    private TextView bottomTotalView;

    private Button confirmButton;

    private ListView goodsListView;

    /**
     * Shown while a WeChat payment starts, hidden by DismissHandler after a delay or by
     * SubmitPayCallback, and dismissed in onDestroyView.
     */
    LoadingDialog loadingDialog;

    /**
     * Receives the DISMISS_WHAT messages that SubmitClickListener posts with a 5000 ms delay.
     */
    Handler handler = new DismissHandler(this);

    /**
     * Taken from the arguments for a new order, then replaced by the shop in the server response.
     */
    ShopInfo shopInfo;

    /**
     * Goods passed in from the cart; used only as the input to OrderApi.createOrder.
     */
    private List<BuyerGoods> goodsList;

    /**
     * Backing list of the adapter, filled from the server response, so the rows show the goods the
     * server returned.
     */
    List<BuyerGoods> goodsItems = new ArrayList<>();
    GoodsListAdapter adapter;

    /**
     * Set from the response by toAddress; an id of "0" is treated as no address both in
     * bindAddress and when submitting.
     */
    Address address;
    OrderInfo orderInfo;
    /**
     * Notified by the pay result dialogs; it may be null, and both dialogs check for that.
     */
    OrderConfirmCallback callback;

    ImageView addressArrow;

    private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);
    private View.OnClickListener clickListener = new SubmitClickListener(this);

    private ApiCallback<BaseDataResult<OrderInfo>> responseCallback = new OrderResponseCallback(this);

    /**
     * Builds a fragment that loads and pays an existing order. The callback goes into the
     * arguments, which is why OrderConfirmCallback is Serializable.
     */
    public static CartOrderFragment newInstanceByOrderId(String orderId, OrderConfirmCallback callback) {
        Bundle args = new Bundle();
        args.putString(ORDER_ID_KEY, orderId);
        args.putSerializable(CALLBACK_KEY, callback);

        CartOrderFragment f = new CartOrderFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Builds a fragment that creates a new order from the given shop and goods. The goods list is
     * cast to Serializable, so passing a list type that is not serializable throws
     * ClassCastException here.
     */
    public static CartOrderFragment newInstance(
            ShopInfo shopInfo,
            List<BuyerGoods> goods,
            OrderConfirmCallback callback) {
        Bundle args = new Bundle();
        args.putSerializable(SHOP_INFO_KEY, shopInfo);
        args.putSerializable(GOODS_LIST_KEY, (Serializable) goods);

        args.putSerializable(CALLBACK_KEY, callback);

        CartOrderFragment f = new CartOrderFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Views are inflated and initViews runs only the first time; later calls reuse the cached
        // rootView and keep the existing field values.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cart_order, container, false);
            initViews(inflater, container, savedInstanceState);
        }
        // cache the rootView
        ViewGroup rootViewParent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so the cached view is detached from its old container
        // before the framework adds it again.
        if (rootViewParent != null) {
            rootViewParent.removeView(rootView);
        }

        // The request is sent on every onCreateView call. orderId is already set at this point
        // because initViews read it from the arguments on the first call.
        if (!TextUtils.isEmpty(orderId)) {
            OrderApi.getOrderInfo(orderId, responseCallback);
        } else {
            OrderApi.createOrder(shopInfo, goodsList, responseCallback);
        }
        return rootView;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments that both factory methods set; without them getArguments returns
        // null and this line throws.
        Bundle args = getArguments();
        orderId = args.getString(ORDER_ID_KEY);
        callback = (OrderConfirmCallback)args.getSerializable(CALLBACK_KEY);
        // Shop and goods are read only for a new order; for an existing order they come from the
        // response.
        if (TextUtils.isEmpty(orderId)) {
            shopInfo = (ShopInfo)args.getSerializable(SHOP_INFO_KEY);
            goodsList = (List<BuyerGoods>)args.getSerializable(GOODS_LIST_KEY);
        }

        loadingDialog = new LoadingDialog(getActivity());

        // 配置地址控件
        addressHeaderView = inflater.inflate(R.layout.fragment_cart_order_header_address, null, false);
        addressLayout = (LinearLayout)addressHeaderView.findViewById(R.id.ll_address);
        recipientsTipsView = (TextView)addressHeaderView.findViewById(R.id.tv_recipients_tips);
        recipientNameView = (TextView)addressHeaderView.findViewById(R.id.tv_recipients_name);
        recipientPhoneView = (TextView)addressHeaderView.findViewById(R.id.tv_recipients_phone);
        recipientAddressView = (TextView)addressHeaderView.findViewById(R.id.tv_recipients_address);
        addressArrow = (ImageView)addressHeaderView.findViewById(R.id.iv_address_arrow);

        // 如果是获取订单信息, 就不能修改收货地址
        if (!TextUtils.isEmpty(orderId)) {
            // INVISIBLE rather than GONE keeps the space the arrow takes in the row.
            addressArrow.setVisibility(View.INVISIBLE);
        }

        // 配置商铺信息
        shopHeaderView = inflater.inflate(R.layout.fragment_cart_order_header_shop, null, false);
        shopAvatarView = (ImageView)shopHeaderView.findViewById(R.id.iv_avatar);
        shopNameView = (TextView)shopHeaderView.findViewById(R.id.tv_shop_name);

        // 配置订单信息控件
        footerView = inflater.inflate(R.layout.fragment_cart_order_footer, null, false);
        postageView = (TextView)footerView.findViewById(R.id.tv_postage);
        discountView = (TextView)footerView.findViewById(R.id.tv_discount);
        totalCountView = (TextView)footerView.findViewById(R.id.tv_total_goods_count);
        totalPriceView = (TextView)footerView.findViewById(R.id.tv_total_price);

        remarksEdit = (EditText)footerView.findViewById(R.id.et_remarks);

        alipayLayout = (RelativeLayout)footerView.findViewById(R.id.rl_alipay);
        // Tapping the whole row toggles its radio button, and the shared checkedListener then
        // unchecks the other button.
        alipayLayout.setOnClickListener(new AlipayRowClickListener(this));
        alipayRadio = (RadioButton)footerView.findViewById(R.id.rb_alipay);
        alipayRadio.setOnCheckedChangeListener(checkedListener);
        wechatLayout = (RelativeLayout)footerView.findViewById(R.id.rl_wechatpay);
        wechatLayout.setOnClickListener(new WechatRowClickListener(this));
        wechatRadio = (RadioButton)footerView.findViewById(R.id.rb_wechatpay);
        wechatRadio.setOnCheckedChangeListener(checkedListener);

        // Makes Alipay the default. This runs after both listeners are set, so
        // CheckedChangeListener unchecks the WeChat button.
        alipayRadio.setChecked(true);

        bottomTotalView = (TextView)rootView.findViewById(R.id.tv_total_price_bottom);

        confirmButton = (Button)rootView.findViewById(R.id.bt_confirm_pay);
        confirmButton.setOnClickListener(clickListener);

        // 配置listview
        goodsListView = (ListView)rootView.findViewById(R.id.lv_goods_list);
        // The address header is added as selectable so taps on it reach the item click listener,
        // while the footer is not selectable. With two headers, goods start at list position 2.
        goodsListView.addHeaderView(addressHeaderView, null, true);
        goodsListView.addHeaderView(shopHeaderView);
        goodsListView.addFooterView(footerView, null, false);

        // The adapter shares goodsItems, so appending to that list and then calling
        // notifyDataSetChanged updates the rows.
        adapter = new GoodsListAdapter(getActivity(),
                                       R.layout.fragment_cart_order_list_item,
                                       goodsItems);
        goodsListView.setAdapter(adapter);
        goodsListView.setClickable(false);

        goodsListView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog before the view goes away; a DISMISS_WHAT message still queued
        // will later call hide on it.
        loadingDialog.dismiss();
    }

    final void bindShopInfo() {
        if (shopInfo != null) {
            // Does nothing when shopInfo is null, for example after a failed request for an
            // existing order.
            ImageLoaderHelper.getInstance().displayImage(shopInfo.avatarS, shopAvatarView);
            shopNameView.setText(shopInfo.name);
        }
    }

    final void bindAddress() {
        // With a real address the three lines are filled, the tips text is hidden and the row is
        // set to 97 dp. Otherwise the lines are cleared, the tips are shown and the row shrinks to
        // 44 dp. In both cases DensityUtil converts the dp value to pixels for the screen density.
        if (address != null && !TextUtils.equals(address.id, "0")) {
            recipientNameView.setText(address.username);
            recipientPhoneView.setText(address.phone);
            recipientAddressView.setText(address.fullAddress);

            recipientsTipsView.setVisibility(View.INVISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)addressLayout.getLayoutParams();
            params.height = DensityUtil.dp2px(getContext(), 97.0F);
            addressLayout.setLayoutParams(params);
        } else {
            recipientNameView.setText("");
            recipientPhoneView.setText("");
            recipientAddressView.setText("");

            recipientsTipsView.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)addressLayout.getLayoutParams();
            params.height = DensityUtil.dp2px(getContext(), 44.0F);
            addressLayout.setLayoutParams(params);
        }
    }

    final void bindOrderInfo() {
        if (orderInfo != null) {
            postageView.setText(orderInfo.postage);

            discountView.setText(orderInfo.discount);

            // Shows how many goods entries the order has, not the sum of their quantities: two
            // entries with quantities 3 and 1 display 2.
            totalCountView.setText(Integer.toString(orderInfo.goodsList.size()));

            // Adds the currency sign and a space, so a pay value of 12.50 reads "￥ 12.50" in both
            // the footer and the bottom bar.
            totalPriceView.setText("￥" + " " + orderInfo.pay);

            bottomTotalView.setText("￥" + " " + orderInfo.pay);
        }
    }

    /**
     * Copies the order's recipient fields into an Address, so bindAddress and SubmitClickListener
     * can apply the same id "0" rule to it.
     */
    Address toAddress(OrderInfo info) {
        Address address = new Address();
        address.id = info.addressId;
        address.username = info.orderUsername;
        address.phone = info.orderPhone;
        address.fullAddress = info.orderAddress;
        return address;
    }

    /**
     * Renders rows from goodsItems; positions here do not include the list headers.
     */
    class GoodsListAdapter extends ArrayAdapter<BuyerGoods> {
        private List<BuyerGoods> goods;
        private Context context;

        public GoodsListAdapter(Context context, int textViewResourceId, List<BuyerGoods> objects) {
            super(context, textViewResourceId, objects);
            this.goods = objects;
            this.context = context;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for every row keeps goods rows from being clicked, so they never
            // reach the item click listener.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BuyerGoods g = goods.get(position);
            GoodsViewHolder holder;
            // A new row is inflated and gets a holder stored as its tag; a recycled row reuses
            // that tag, which avoids repeating the findViewById calls.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.fragment_cart_order_list_item, parent, false);
                holder = new GoodsViewHolder(convertView);
            } else {
                holder = (GoodsViewHolder)convertView.getTag();
            }

            ImageLoaderHelper.getInstance().displayImage(g.coverM, holder.coverView);
            holder.titleView.setText(g.title);
            holder.attrView.setText(g.attribute);
            // 设置商品价格符号
            holder.priceView.setText("￥" + g.price);

            holder.countView.setText("X " + g.num);

            // The last row hides its separator: with three goods, position 2 hides it while
            // positions 0 and 1 show it. Both branches set the visibility because recycled views
            // keep their previous state.
            if (position == goods.size() - 1) {
                holder.separatorView.setVisibility(View.INVISIBLE);
            } else {
                holder.separatorView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class GoodsViewHolder {
            public ImageView coverView;
            public TextView titleView;
            public TextView priceView;
            public TextView attrView;
            public TextView countView;
            public View separatorView;

            public GoodsViewHolder(View rootView) {
                coverView = (ImageView)rootView.findViewById(R.id.iv_goods_cover);
                titleView = (TextView)rootView.findViewById(R.id.tv_goods_title);
                priceView = (TextView)rootView.findViewById(R.id.tv_goods_price);
                attrView = (TextView)rootView.findViewById(R.id.tv_goods_attr);
                countView = (TextView)rootView.findViewById(R.id.tv_goods_count);
                separatorView = rootView.findViewById(R.id.v_separator);

                rootView.setTag(this);
            }
        }

    }

    /**
     * Stored in the fragment arguments, so implementations must hold only serializable state.
     */
    public abstract static class OrderConfirmCallback implements Serializable {
        public abstract void onPaySuccess();
        public abstract void onPayFailure();
    }

}
