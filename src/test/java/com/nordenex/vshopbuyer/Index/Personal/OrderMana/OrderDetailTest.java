/*
 * Drives the order detail screen inside the running app under Robolectric. Each test walks from
 * home through the personal centre to the all-orders list and opens a detail by pressing one
 * order's goods row. The tests then read the detail's fields, follow its links out and back, check
 * the footer buttons per order, and run the confirmed actions, reading the resulting status back
 * from the server.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.TestSupport;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nordenex.vshopbuyer.Index.Goods.GoodsDetailFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.WebViewFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.nordenex.vshopbuyer.Index.Personal.OrderMana.OrderScreens.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail, opened from a goods row of the order list. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
	MainActivity activity;
	OrderListFragment list;

	/**
	 * Server state is reset first, so orders 5001 to 5005 start from their fixture statuses for
	 * every test; all details are opened from the list kept here.
	 */
	@Before
	public void setUp() {
		server().reset();
		login("13800000001");
		activity = start();
		openPersonal(activity);
		list = openOrders(activity, R.id.order_mana);
	}

	/**
	 * Returns only once the order has loaded and the progress view is no longer visible, then lays
	 * the view out tall so every goods row and button has a size and can be read or pressed.
	 */
	OrderDetailFragment open(String orderId) {
		click(goodsRow(list, orderId));
		OrderDetailFragment detail = waitFor(activity, OrderDetailFragment.class);
		waitUntil("detail", () -> detail.orderInfo != null && detail.progressView.getVisibility() != View.VISIBLE);
		layOut(detail.getView());
		return detail;
	}

	/**
	 * Keeps only visible buttons, in button1 to button3 order, so hidden slots drop out of the
	 * label list.
	 */
	static List<String> buttons(OrderDetailFragment detail) {
		List<String> labels = new ArrayList<>();
		for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
			Button b = (Button) detail.getView().findViewById(id);
			if (b.getVisibility() == View.VISIBLE) labels.add(b.getText().toString());
		}
		return labels;
	}

	/**
	 * Fails the test with an AssertionError rather than returning null when no visible button has
	 * this label.
	 */
	static Button button(OrderDetailFragment detail, String label) {
		for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
			Button b = (Button) detail.getView().findViewById(id);
			if (b.getVisibility() == View.VISIBLE && label.contentEquals(b.getText())) return b;
		}
		throw new AssertionError("no button " + label);
	}

	@Test
	public void detailShowsTheUnpaidOrderAndCopiesIt() {
		OrderDetailFragment detail = open("5001");
		View root = detail.getView();
		assertEquals("小明", text(root, R.id.receiver));
		assertEquals("13800000001", text(root, R.id.phone));
		assertEquals("北欧家居馆", text(root, R.id.shop_name));
		assertEquals("待付款", text(root, R.id.statu));
		// The hour may be 23 or 24 and the minutes are free, so the check does not rest on the
		// exact time left; on failure the message shows the actual text.
		assertTrue(text(root, R.id.close_time), text(root, R.id.close_time).matches("2[34]小时\\d+分后订单自动取消"));
		assertEquals("香薰蜡烛", text(root, R.id.title));
		assertEquals(detail.orderInfo.pay, text(root, R.id.pay));
		assertEquals("- -", text(root, R.id.pay_time));
		assertEquals(View.GONE, root.findViewById(R.id.ship_info).getVisibility());

		// Copying shows a toast and puts the order text on the system clipboard; only two of its
		// lines are checked.
		click(root.findViewById(R.id.copy_order));
		assertEquals("复制成功", TestSupport.toast());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(copied, copied.contains("收货人: 小明") && copied.contains("商品名称: 香薰蜡烛"));
	}

	@Test
	public void logisticsGoodsAndSellerOpenFromTheDetail() {
		OrderDetailFragment detail = open("5003");
		View root = detail.getView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.ship_info).getVisibility());
		assertEquals("SF1234567890", text(root, R.id.ship_no));
		click(root.findViewById(R.id.ship_detail));
		waitFor(activity, WebViewFragment.class);
		FragmentStackHelper.goBack(activity);
		waitFor(activity, OrderDetailFragment.class);

		// Lays the detail out again after coming back, then walks up from each title view to the
		// first ancestor tagged with goods id g205; once row is set the inner loop no longer runs.
		layOut(root);
		View row = null;
		for (View title : all(root, R.id.title)) {
			for (View v = title; v != null && row == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if ("g205".equals(v.getTag(R.id.item_id))) row = v;
			}
		}
		click(row);
		waitFor(activity, GoodsDetailFragment.class);
		FragmentStackHelper.goBack(activity);
		waitFor(activity, OrderDetailFragment.class);

		// Contacting the seller starts an activity, not a fragment, and its URI must name a
		// private conversation with target 102.
		click(root.findViewById(R.id.contact_seller));
		String started = shadowOf(activity).getNextStartedActivity().getData().toString();
		assertTrue(started, started.contains("conversation/private") && started.contains("targetId=102"));
	}

	@Test
	public void buttonsFollowTheStatusAndDoWhatTheySay() {
		// Each detail is opened from the same list and backed out before the next; 5002 and 5004
		// also open their refund or review screen, so they need two back steps.
		assertEquals(Arrays.asList("取消订单", "付款"), buttons(open("5001")));
		FragmentStackHelper.goBack(activity);
		waitFor(activity, OrderListFragment.class);

		OrderDetailFragment paid = open("5002");
		assertEquals(Arrays.asList("联系卖家", "申请退款"), buttons(paid));
		click(button(paid, "申请退款"));
		waitFor(activity, RefundApplyFragment.class);
		FragmentStackHelper.goBack(activity);
		waitFor(activity, OrderDetailFragment.class);
		FragmentStackHelper.goBack(activity);
		waitFor(activity, OrderListFragment.class);

		assertEquals(Arrays.asList("查看物流", "申请退款", "确认收货"), buttons(open("5003")));
		FragmentStackHelper.goBack(activity);
		waitFor(activity, OrderListFragment.class);

		OrderDetailFragment received = open("5004");
		assertEquals(Arrays.asList("查看物流", "发布评价"), buttons(received));
		click(button(received, "发布评价"));
		waitFor(activity, CommentFragment.class);
		FragmentStackHelper.goBack(activity);
		waitFor(activity, OrderDetailFragment.class);
		FragmentStackHelper.goBack(activity);
		waitFor(activity, OrderListFragment.class);

		assertEquals(Collections.singletonList("删除订单"), buttons(open("5005")));
	}

	@Test
	public void cancelConfirmAndDeleteFromTheDetailCloseItAndRefreshTheList() {
		// Each confirmed action closes the detail back to the list; the order's status is then
		// read from the server directly.
		click(button(open("5001"), "取消订单"));
		confirm("是否取消订单");
		waitFor(activity, OrderListFragment.class);
		assertEquals("5", orderStatus("5001"));

		click(button(open("5003"), "确认收货"));
		confirm("是否确认收货");
		waitFor(activity, OrderListFragment.class);
		assertEquals("4", orderStatus("5003"));

		click(button(open("5005"), "删除订单"));
		confirm("是否删除订单");
		waitFor(activity, OrderListFragment.class);
		// 5001 was cancelled at the start, so once the list refreshes it offers only deletion, and
		// the deleted 5005 is gone.
		waitUntil("list refreshed", () -> !orderIds(list).contains("5005") && footerLabels(list, "5001").equals(Collections.singletonList("删除订单")));
	}
}
