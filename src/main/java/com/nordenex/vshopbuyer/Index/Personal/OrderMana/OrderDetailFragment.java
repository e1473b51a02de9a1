/*
 * Shows one buyer order. onViewCreated requests the order by id. OrderInfoCallback then builds a
 * list with receiver, shop and status in the header, the goods as rows, and totals, refund and
 * times in the footer, and binds shipping info and up to three action buttons chosen by status.
 * The buttons go through ButtonClickListener to OrderActions helpers or to confirmation dialogs,
 * which share loadingDialog and actionCallback. A completed action or payment refreshes the order
 * lists and exits the activity. The bind methods read orderInfo and getView(), so they work only
 * after a successful load and while the view exists.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.util.DateUtils;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.address.OrderApi;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.R;

import java.util.List;

/**
 * 订单详情
 * Use the {@link OrderDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {
	private static final String ID_KEY = "id";
	public static final String TAG = OrderDetailFragment.class.getName();
	/**
	 * Assigned by OrderInfoCallback when the order arrives, not in onViewCreated.
	 */
	ListView listView;
	ProgressView progressView;

	/**
	 * Null until the load succeeds; the bind methods and click handlers all dereference it.
	 */
	OrderInfo orderInfo;
	private View shipInfoView;
	private View refundView;
	/**
	 * Read from the "OrderId" argument in onCreate. It stays null when the fragment has no
	 * arguments.
	 */
	private String orderId;

	// 加载及操作网络请求
	NetRequest orderRequest;
	/**
	 * The confirm-receipt and cancel dialogs write into these handles; onDestroyView cancels only
	 * orderRequest.
	 */
	NetRequest receiveRequest;
	NetRequest cancelRequest;
	private NetRequest refundRequest;
	private NetRequest payRequest;

	public OrderDetailFragment() {
		// Required empty public constructor
	}

	/**
	 * @return A new instance of fragment OrderDetailFragment.
	 */
	public static OrderDetailFragment newInstance(String id) {
		OrderDetailFragment fragment = new OrderDetailFragment();
		Bundle args = new Bundle();
		// onCreate reads the id back under this same "OrderId" key.
		args.putString("OrderId", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			orderId = getArguments().getString("OrderId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_home_personal_order_mana_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 初始化progressView
		progressView = (ProgressView) view.findViewById(R.id.progress_view);
		// 设置点击该view执行重新加载数据
		progressView.setTryAgainListener(new OrderDetailRetryClickListener(this));
		// The retry listener is registered first, so a failed load shown by the progress view can
		// be retried.
		loadOrder();
	}

	/**
	 * 从网络加载数据
	 */
	final void loadOrder() {
		// A retry calls this again and overwrites the previous handle.
		orderRequest = OrderApi.getOrderInfo(orderId, new OrderInfoCallback(this));
	}

	/**
	 * 绑定物流信息view
	 */
	final void bindShipInfo() {
		View view = getView();
		// 获取物流布局
		shipInfoView = view.findViewById(R.id.ship_info);
		OrderInfo.ShipInfo shipInfo = orderInfo.shipInfo;
		// 若物流信息存在,则将物流view设置为可见
		if (shipInfo != null && !"0".equals(shipInfo.logisticsType)) {
			shipInfoView.setVisibility(View.VISIBLE);
			TextView logisticsName = (TextView) view.findViewById(R.id.ship_name);
			TextView logisticsNo = (TextView) view.findViewById(R.id.ship_no);
			TextView logisticsStatusView = (TextView) view.findViewById(R.id.ship_statu);
			View detailView = view.findViewById(R.id.ship_detail);
			// The detail link gets its listener only on this branch, so ShipDetailClickListener
			// always finds a non-null shipInfo.
			detailView.setOnClickListener(new ShipDetailClickListener(this));

			// 将已有的值设置到对应的view里面
			logisticsName.setText(shipInfo.logisticsName.name);
			logisticsNo.setText(shipInfo.logisticsNo);
			logisticsStatusView.setText(shipInfo.lstate);
		} else {
			// 若物流信息不存在,则隐藏物流view
			shipInfoView.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据订单状态绑定订单操作按钮
	 */
	final void bindButtons() {
		// A fresh OrderActions is built here. ButtonClickListener reads this field, so the buttons
		// act only after this method has run.
		actionHelper = new OrderActions(activity);
		View view = getView();
		// 获取三个按钮
		leftButton = (Button) view.findViewById(R.id.button1);
		centerButton = (Button) view.findViewById(R.id.button2);
		rightButton = (Button) view.findViewById(R.id.button3);

		// Each status string selects labels, action types and backgrounds for the left, center and
		// right slots, and a null label hides that slot. For example, "5" shows only a left delete
		// button, while "3" shows all three. A status that matches no branch skips setButtons and
		// leaves the buttons as the layout defines them.
		String status = orderInfo.status;
		// 未付款
		if ("1".equals(status)) {
			setButtons("取消订单"
					, "付款"
					, null
					, actionHelper.CANCEL, actionHelper.PAY, -1, R.drawable.x_button_bg3, R.drawable.x_button_bg_yellow, -1);
		} else if ("2".equals(status)) {
			setButtons("联系卖家"
					, "申请退款"
					, null
					, actionHelper.CHAT, actionHelper.APPLY_REFUND, -1, R.drawable.x_button_bg3, R.drawable.x_button_bg_yellow, -1);
		} else if ("3".equals(status)) {
			setButtons("查看物流"
					, "申请退款"
					, "确认收货"
					, actionHelper.LOGISTICS, actionHelper.APPLY_REFUND, actionHelper.CONFIRM_RECEIPT, R.drawable.x_button_bg3, R.drawable.x_button_bg3, R.drawable.x_button_bg_yellow);
		} else if ("4".equals(status) || "8".equals(status)) {
			setButtons("查看物流"
					, "发布评价"
					, null
					, actionHelper.LOGISTICS, actionHelper.COMMENT, -1, R.drawable.x_button_bg3, R.drawable.x_button_bg_yellow, -1);
		} else if ("5".equals(status)) {
			setButtons("删除订单"
					, null
					, null
					, actionHelper.DELETE, -1, -1, R.drawable.x_button_bg3, -1, -1);
		} else if ("6".equals(status)) {
			setButtons("联系卖家"
					, null
					, null
					, actionHelper.CHAT, -1, -1, R.drawable.x_button_bg3, -1, -1);
		} else if ("7".equals(status)) {
			setButtons("联系卖家"
					, null
					, null
					, actionHelper.CHAT, -1, -1, R.drawable.x_button_bg3, -1, -1);
		}
	}

	/**
	 * 订单操作按钮
	 */
	private Button leftButton, centerButton, rightButton;
	/**
	 * 按钮操作类型帮助类
	 */
	OrderActions actionHelper;

	/**
	 * All three slots are bound on every call, so a slot without text is hidden instead of keeping
	 * an earlier state.
	 */
	private void setButtons(String leftText, String centerText, String rightText, int leftType, int centerType, int rightType, int leftBackground, int centerBackground, int rightBackground) {
		bindButton(leftButton, leftType, leftText, leftBackground);
		bindButton(centerButton, centerType, centerText, centerBackground);
		bindButton(rightButton, rightType, rightText, rightBackground);
	}

	private void bindButton(Button button, int type, String text, int background) {
		// Null or empty text hides the button and sets no tag or listener. The -1 types and
		// backgrounds passed with null labels are therefore never applied.
		if (!TextUtils.isEmpty(text)) {
			button.setText(text);
			button.setBackgroundResource(background);
			button.setVisibility(View.VISIBLE);
			button.setTag(R.id.type, type);
			button.setOnClickListener(buttonClickListener);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击进行相应的操作
	 */
	private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
	/**
	 * 当点击的是header或footer里面的控件时,由此响应
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		// Handles only the copy, contact-seller and shop-info views wired in addHeader and
		// addFooter. Goods rows use GoodsAdapter's own listener.
		switch (view.getId()) {
			case R.id.copy_order://复制
				copyOrderInfo();
				break;
			case R.id.contact_seller://联系卖家
				IMCenter.getInstance().startPrivateChat(activity, orderInfo.shopInfo.toImUid, orderInfo.shopInfo.name);
				break;
			case R.id.shop_info://进入店铺首页
				Navigator.showShopPage(this, orderInfo.shopEnId);
				break;
		}
	}
	//复制订单信息
	private void copyOrderInfo() {
		// Builds the clipboard text in this order: receiver, phone and address; a blank line; the
		// order number; one title, price and quantity group per item; then postage, discount,
		// total, remark, times and source.
		StringBuffer sb = new StringBuffer();
		sb.append("收货人: ").append(orderInfo.orderUsername).append("\n");
		sb.append("电话: ").append(orderInfo.orderPhone).append("\n");
		sb.append("收货地址: ").append(orderInfo.orderAddress).append("\n").append("\n");

		sb.append("订单号: ").append(orderInfo.outTradeNo).append("\n");
		for (BuyerGoods item : orderInfo.goodsList) {
			sb.append("商品名称: ").append(item.title).append("\n");
			sb.append("单价: ").append(item.price).append("\n");
			sb.append("数量: ").append(item.num).append("\n");
		}
		sb.append("运费: ").append(orderInfo.postage).append("\n");
		sb.append("优惠: ").append(orderInfo.discount).append("\n");
		sb.append("合计: ").append(orderInfo.pay).append("\n");

		sb.append("买家留言: ").append(orderInfo.remarks).append("\n");
		sb.append("下单时间: ").append(DateUtils.formatRelativeTime(orderInfo.addtime)).append("\n");
		// A paytime of "0" is treated as no payment time, so that line is left out.
		if (!"0".equals(orderInfo.paytime)) {
			sb.append("付款时间: ").append(DateUtils.formatRelativeTime(orderInfo.paytime)).append("\n");
		}
		sb.append("订单来源: ").append(orderInfo.from).append("\n");

		ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the clipboard's current primary clip with the summary.
		cmb.setPrimaryClip(ClipData.newPlainText("text", sb.toString()));
		ToastUtils.showToast("复制成功");
	}

	/**
	 * 添加listView的footer view
	 */
	final void addFooter() {
		View footerView = LayoutInflater.from(activity).inflate(R.layout.fragment_home_personal_order_mana_detail_list_footer, null);
		// Added before OrderInfoCallback calls setAdapter. That order matters, because older
		// Android releases reject footers added after the adapter.
		listView.addFooterView(footerView);

		refundView = footerView.findViewById(R.id.refund_layout);
		OrderInfo.RefundInfo refundInfo = orderInfo.refundInfo;
		// 判断退款信息是否存在并显示对应的信息
		if (refundInfo == null) {
			refundView.setVisibility(View.GONE);
		} else {
			refundView.setVisibility(View.VISIBLE);
			TextView money = (TextView) footerView.findViewById(R.id.refund_money);
			TextView reason = (TextView) footerView.findViewById(R.id.refund_reason);
			money.setText(refundInfo.money);
			reason.setText(refundInfo.reason);
		}
		((TextView) footerView.findViewById(R.id.postage)).setText(orderInfo.postage);
		((TextView) footerView.findViewById(R.id.discount)).setText(orderInfo.discount);
		((TextView) footerView.findViewById(R.id.pay)).setText(orderInfo.pay);
		// Shows the number of goods entries, not the sum of their quantities; with two lines of 3
		// and 1 items it shows 2.
		if (orderInfo.goodsList != null) {
			((TextView) footerView.findViewById(R.id.good_num)).setText(String.valueOf(orderInfo.goodsList.size()));
		}
		TextView remarks = (TextView) footerView.findViewById(R.id.remarks);
		// Empty or null remarks, and a "0" paytime below, are shown as the placeholder "- -".
		if (TextUtils.isEmpty(orderInfo.remarks)) {
			remarks.setText("- -");
		} else {
			remarks.setText(orderInfo.remarks);
		}
		((TextView) footerView.findViewById(R.id.order_id)).setText(orderInfo.id);
		((TextView) footerView.findViewById(R.id.add_time)).setText(DateUtils.formatRelativeTime(orderInfo.addtime));

		TextView paytime = (TextView) footerView.findViewById(R.id.pay_time);
		if (!"0".equals(orderInfo.paytime)) {
			paytime.setText(DateUtils.formatRelativeTime(orderInfo.paytime));
		} else {
			paytime.setText("- -");
		}
		((TextView) footerView.findViewById(R.id.from)).setText(orderInfo.from);
		// Only the copy button in the footer is routed to onClick.
		footerView.findViewById(R.id.copy_order).setOnClickListener(this);
	}

	/**
	 * 添加listView的header view
	 */
	final void addHeader() {
		View headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_home_personal_order_mana_detail_list_header, null);
		listView.addHeaderView(headerView);

		// 进入商店首页
		headerView.findViewById(R.id.shop_info).setOnClickListener(this);
		((TextView) headerView.findViewById(R.id.receiver)).setText(orderInfo.orderUsername);
		((TextView) headerView.findViewById(R.id.address)).setText(orderInfo.orderAddress);
		((TextView) headerView.findViewById(R.id.phone)).setText(orderInfo.orderPhone);
		//商品商店名
		((TextView) headerView.findViewById(R.id.shop_name)).setText(orderInfo.shopInfo.name);
		//订单状态描述
		((TextView) headerView.findViewById(R.id.statu)).setText(orderInfo.statusDesc);

		// 过期提示  : 需要服务器提供服务器时间字段，当前订单的状态（未支付，已取消）
		TextView closeTime = (TextView) headerView.findViewById(R.id.close_time);
		// Only status "1" gets the auto-cancel countdown; every other status hides it.
		if ("1".equals(orderInfo.status)) {

			// Both times are parsed as whole seconds and measured against a 86400-second window
			// from addtime. For example, addtime 1000 and currentTime 10000 leave 86400 - 9000 =
			// 77400, giving 77400 / 3600 = 21 hours and (77400 % 3600) / 60 = 30 minutes. A null
			// or non-numeric time throws, and the catch hides the hint.
			try {
				// 过期时间为1天
				int totalSecond = 60 * 60 * 24;
				// 计算出该订单有效期时间
				totalSecond -= (Integer.valueOf(orderInfo.currentTime) - Integer.valueOf(orderInfo.addtime));
				// 计算出小时
				int hour = totalSecond / 3600;
				// 计算出分钟
				int minutes = (totalSecond % 3600) / 60;
				// 设置到对应的textView中
				closeTime.setText(hour + "小时" + minutes + "分后订单自动取消");
			} catch (Exception e) {
				e.printStackTrace();
				closeTime.setVisibility(View.GONE);
			}
		} else {
			closeTime.setVisibility(View.GONE);
		}
		headerView.findViewById(R.id.contact_seller).setOnClickListener(this);
		// The same small avatar is loaded twice: blurred into the status bar by
		// AvatarBlurCallback, and as-is into imageView.
		ImageView statuBar = (ImageView) headerView.findViewById(R.id.statu_bar);
		//异步加载店铺头像的缩略图, 显示到模糊后的背景view
		ImageLoaderHelper.getInstance()
				.loadImage(orderInfo.shopInfo.avatarS,
						new AvatarBlurCallback(this,
								statuBar));
		ImageView imageView = (ImageView) headerView.findViewById(R.id.imageView);
		ImageLoaderHelper.getInstance().displayImage(orderInfo.shopInfo.avatarS, imageView);
	}

	/**
	 * Adapter for the goods rows between the header and footer. Tapping a row opens the detail
	 * page for that row's enGoodsId.
	 */
	final class GoodsAdapter extends BaseAdapter implements View.OnClickListener {
		private final Context context;
		private final List<BuyerGoods> goods;

		public GoodsAdapter(Context context, List<BuyerGoods> goods) {
			this.context = context;
			this.goods = goods;
		}

		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return getGoods(position);
		}

		public BuyerGoods getGoods(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids; the position itself is returned.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_personal_order_mana_detail_list_item, null);
				// The click listener and ViewHolder are attached once per inflated row. The goods
				// id below is re-tagged on every bind, so a recycled row opens the goods it
				// currently shows.
				convertView.setOnClickListener(this);
				holder.image = (ImageView) convertView.findViewById(R.id.imageView);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.attribute = (TextView) convertView.findViewById(R.id.attribute);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BuyerGoods item = getGoods(position);
			holder.title.setText(item.title);
			holder.price.setText("￥" + item.price);
			holder.attribute.setText(item.attribute);
			holder.num.setText(item.num);
			//异步加载
			ImageLoaderHelper.getInstance().displayImage(item.coverM, holder.image);
			// This keyed tag is separate from the plain tag that holds the ViewHolder, so neither
			// overwrites the other.
			convertView.setTag(R.id.item_id, item.enGoodsId);

			return convertView;
		}

		/**
		 * 跳转至该商品详情界面
		 *
		 * @param v
		 */
		@Override
		public void onClick(View v) {
			Object object = v.getTag(R.id.item_id);
			// A row whose goods has a null enGoodsId carries a null tag, so the tap does nothing.
			if (object != null) {
				Navigator.showGoodsDetail(OrderDetailFragment.this, object.toString());
			}
		}

		private final class ViewHolder {
			private ImageView image;
			public TextView title;
			public TextView price;
			public TextView num;
			public TextView attribute;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A listener is kept only when the host context implements OrderActionListener; otherwise
		// dispatchAction does nothing.
		if (context instanceof OrderActionListener) {
			listener = (OrderActionListener) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment keeps no reference to a host it has left.
		listener = null;
	}

	@Override
	public void onDestroyView() {
		// Cancels whatever request orderRequest holds, either the load or, after a delete, the
		// delete.
		ApiRequestHelper.cancel(orderRequest);
		super.onDestroyView();
	}

	public void dispatchAction(String orderId) {
		if (listener != null) {
			listener.onOrderAction(orderId);
		}
	}

	/**
	 * Created lazily by the three action dialogs and dismissed by ActionResultCallback.
	 */
	ProgressDialog loadingDialog;
	/**
	 * One callback instance serves the cancel, confirm and delete requests, since all three end
	 * the same way.
	 */
	public final ApiCallback actionCallback = new ActionResultCallback(this);

	/**
	 * 显示删除订单对话框
	 *
	 * @param orderId
	 */
	public void showDeleteDialog(String orderId) {
		// Nothing is sent until the right button is pressed, which DetailDeleteOrderDialog
		// handles.
		TwoButtonDialog dialog = new DetailDeleteOrderDialog(this, activity, orderId);
		dialog.setContent("是否删除订单");
		dialog.setLeftText("放弃");
		dialog.setRightText("确认");
		dialog.show();
	}

	/**
	 * 显示确认收货对话框
	 * @param orderId
	 */
	public void showReceiveDialog(String orderId) {
		TwoButtonDialog dialog = new DetailConfirmReceiptDialog(this, activity, orderId);
		dialog.setContent("是否确认收货");
		dialog.setRightText("确定");
		dialog.setLeftText("放弃");
		dialog.show();
	}

	/**
	 * 显示取消订单对话框
	 * @param orderId
	 */
	public void showCancelDialog(String orderId) {
		TwoButtonDialog dialog = new DetailCancelOrderDialog(this, activity, orderId);
		dialog.setContent("是否取消订单");
		dialog.setRightText("确定");
		dialog.setLeftText("放弃");
		dialog.show();
	}


	/**
	 * Handed to CartOrderFragment; PayResultListener refreshes the orders and exits on success, or
	 * shows a toast on failure.
	 */
	public final CartOrderFragment.OrderConfirmCallback payCallback = new PayResultListener(this);

	public void startPayment(String orderId) {
		// Payment runs in CartOrderFragment, which takes this fragment's place; the result comes
		// back through payCallback.
		FragmentStackHelper.replaceFragment(activity, CartOrderFragment.newInstanceByOrderId(orderId, payCallback));
	}

	private OrderActionListener listener;

	public interface OrderActionListener {
		void onOrderAction(String orderId);
	}
}
