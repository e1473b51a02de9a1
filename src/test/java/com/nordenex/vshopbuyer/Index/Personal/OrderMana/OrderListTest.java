/*
 * Exercises the order list reached from the personal centre's order entries, using the
 * OrderScreens helpers to navigate, lay out and press views, and orderStatus to read each order's
 * status back from the server. Tests cover which orders each entry lists, paging and refresh,
 * links from rows, footer buttons per order, the confirmed actions, the centre's badges, the
 * refund screen and the review screen. StubServer's failing flag is static, so tearDown clears it
 * after every test.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.Personal.PersonalIndexFragment;
import com.nordenex.vshopbuyer.Index.shop.ShopFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.GoodsComment.GoodsCommentItem;
import com.nordenex.vshopbuyer.Model.Receive.GoodsComment.GoodsCommentList;
import com.nordenex.vshopbuyer.address.GoodsRequests;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static com.nordenex.vshopbuyer.Index.Personal.OrderMana.OrderScreens.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The order list from the personal centre's order entries, and the actions its footers offer. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
	MainActivity activity;

	@Before
	public void setUp() {
		server().reset();
		login("13800000001");
		activity = start();
		openPersonal(activity);
	}

	@After
	public void tearDown() {
		StubServer.setFailing(false);
	}

	@Test
	public void eachEntryListsItsOrders() {
		// Entries and ids are paired by index: each entry must list exactly its one order, and
		// exitActivity returns to the personal centre before the next entry is pressed; the
		// all-orders entry then lists all five.
		int[] entries = {R.id.wait_pay, R.id.wait_ship, R.id.wait_complete_ship, R.id.wait_comment};
		String[] ids = {"5001", "5002", "5003", "5004"};
		for (int i = 0; i < entries.length; i++) {
			OrderListFragment list = openOrders(activity, entries[i]);
			assertEquals(Collections.singletonList(ids[i]), orderIds(list));
			list.exitActivity();
			waitFor(activity, PersonalIndexFragment.class);
		}
		OrderListFragment all = openOrders(activity, R.id.order_mana);
		assertEquals(5, all.orders.size());
	}

	@Test
	public void loadMoreAppendsTheNextPageAndRefreshStartsOver() {
		// With two rows per page the list starts at 2; each idle scroll, after a layout that puts
		// the last row on screen, loads one more page, giving 4 and then 5 since the last page
		// holds one order. A refresh drops back to the first page of 2.
		server().setPageRows(2);
		OrderListFragment list = openOrders(activity, R.id.order_mana);
		assertEquals(2, list.orders.size());
		for (int expected : new int[]{4, 5}) {
			layOut(list.getView());
			list.listView.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitUntil("next page", () -> list.orders.size() == expected);
		}
		assertEquals(Arrays.asList("5001", "5002", "5003", "5004", "5005"), orderIds(list));
		list.listView.startRefresh();
		waitUntil("refresh", () -> list.orders.size() == 2);
	}

	@Test
	public void shopHeaderOpensTheShopAndAGoodsRowOpensTheDetail() {
		OrderListFragment list = openOrders(activity, R.id.wait_ship);
		layOut(list.getView());
		// waitView lays the list out and waits for a visible shop header; after returning from the
		// shop, a goods row of 5002 opens a detail whose loaded id is checked.
		click(waitView(list.getView(), R.id.header_layout, null));
		waitFor(activity, ShopFragment.class);
		FragmentStackHelper.goBack(activity);
		waitFor(activity, OrderListFragment.class);
		click(goodsRow(list, "5002"));
		OrderDetailFragment detail = waitFor(activity, OrderDetailFragment.class);
		waitUntil("detail", () -> detail.orderInfo != null);
		assertEquals("5002", detail.orderInfo.id);
	}

	@Test
	public void footerButtonsFollowTheStatus() {
		OrderListFragment list = openOrders(activity, R.id.order_mana);
		assertEquals(Arrays.asList("取消订单", "付款"), footerLabels(list, "5001"));
		assertEquals(Arrays.asList("联系卖家", "申请退款"), footerLabels(list, "5002"));
		assertEquals(Arrays.asList("查看物流", "申请退款", "确认收货"), footerLabels(list, "5003"));
		assertEquals(Arrays.asList("查看物流", "发布评价"), footerLabels(list, "5004"));
		assertEquals(Collections.singletonList("删除订单"), footerLabels(list, "5005"));
	}

	@Test
	public void cancelDeleteAndConfirmReceiptAfterTheirDialogs() {
		OrderListFragment list = openOrders(activity, R.id.order_mana);
		// Each action waits for its question dialog before pressing; cancelled 5001 then offers
		// only deletion, which removes it, and confirming receipt of 5003 adds the review button
		// and sets status "4".
		click(orderButton(list, "5001", "取消订单"));
		confirm("是否取消订单");
		waitUntil("cancelled", () -> footerLabels(list, "5001").equals(Collections.singletonList("删除订单")));
		assertEquals("5", orderStatus("5001"));

		click(orderButton(list, "5001", "删除订单"));
		confirm("是否删除订单");
		waitUntil("deleted", () -> !orderIds(list).contains("5001"));

		click(orderButton(list, "5003", "确认收货"));
		confirm("是否确认收货");
		waitUntil("received", () -> footerLabels(list, "5003").contains("发布评价"));
		assertEquals("4", orderStatus("5003"));
	}

	@Test
	public void personalCentreCountsFollowTheOrders() {
		// Each of the four badges reads 1; cancelling the only unpaid order from its list hides
		// the unpaid badge on the centre fragment captured before the list opened.
		PersonalIndexFragment personal = waitFor(activity, PersonalIndexFragment.class);
		for (int badge : new int[]{R.id.wait_pay_num, R.id.wait_ship_num, R.id.wait_complete_ship_num, R.id.wait_comment_num}) {
			waitUntil("badge", () -> personal.getView().findViewById(badge).getVisibility() == View.VISIBLE);
			assertEquals("1", text(personal.getView(), badge));
		}
		OrderListFragment list = openOrders(activity, R.id.wait_pay);
		click(orderButton(list, "5001", "取消订单"));
		confirm("是否取消订单");
		waitUntil("wait-pay badge hidden", () -> personal.getView().findViewById(R.id.wait_pay_num).getVisibility() == View.GONE);
	}

	@Test
	public void refundNeedsAReasonAndKeepsTheScreenWhenRefused() {
		OrderListFragment list = openOrders(activity, R.id.wait_ship);
		click(orderButton(list, "5002", "申请退款"));
		RefundApplyFragment refund = waitFor(activity, RefundApplyFragment.class);
		// Waits for the reasons to load; submitting with no reason must neither start a progress
		// dialog nor change the server status, which stays "2".
		waitUntil("reasons", () -> refund.progressView.getVisibility() == View.GONE);

		View submit = refund.getView().findViewById(R.id.submit);
		click(submit);
		assertNull(refund.progressDialog);
		assertEquals("2", orderStatus("5002"));

		// The reason field opens a dialog; findList walks its views for the first ListView and its
		// first item is picked.
		click(refund.reasonSpinner);
		ListView reasons = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		reasons.performItemClick(null, 0, 0);
		assertEquals("不想要了", refund.reasonSpinner.getText().toString());

		// While the server fails, the submit's progress dialog closes and the refund screen stays
		// on top; the next submit succeeds, returns to the same list instance, sets status "6" and
		// the refreshed list is empty.
		StubServer.setFailing(true);
		click(submit);
		waitUntil("refusal", () -> !refund.progressDialog.isShowing());
		assertTrue(FragmentStackHelper.currentFragment(activity) == refund);
		StubServer.setFailing(false);

		click(submit);
		assertTrue(waitFor(activity, OrderListFragment.class) == list);
		assertEquals("6", orderStatus("5002"));
		waitUntil("list refreshed", () -> orderIds(list).isEmpty());
	}

	@Test
	public void reviewSendsTheStarsAndTextOfEachGoods() {
		OrderListFragment list = openOrders(activity, R.id.wait_comment);
		click(orderButton(list, "5004", "发布评价"));
		CommentFragment comment = waitFor(activity, CommentFragment.class);
		waitUntil("goods", () -> comment.orderInfo != null);
		layOut(comment.getView());
		java.util.List<View> stars = all(comment.getView(), R.id.starContainer);
		java.util.List<View> texts = all(comment.getView(), R.id.comment);
		// One star row and one text field per goods; pressing child 3 of the first star row and
		// leaving the second untouched gives the scores 3 and 5 checked below.
		assertEquals(2, stars.size());
		click(((StarContainer) stars.get(0)).getChildAt(3));
		((TextView) texts.get(0)).setText("帽子不错");
		((TextView) texts.get(1)).setText("盒子很结实");
		click(comment.getView().findViewById(R.id.submit));
		waitFor(activity, OrderListFragment.class);
		// The first card belongs to goods g207 and the second to g202, so each text is read back
		// from its own goods' comment list.
		assertEquals("9", orderStatus("5004"));
		waitUntil("list refreshed", () -> orderIds(list).isEmpty());
		assertEquals("帽子不错:3", latestComment("g207"));
		assertEquals("盒子很结实:5", latestComment("g202"));
	}

	@Test
	public void aReviewSubmittedBeforeTheOrderLoadsClosesItsProgress() {
		OrderListFragment list = openOrders(activity, R.id.wait_comment);
		// The server fails before the review screen opens, so its order never loads and the error
		// view shows; submitting then toasts the failure and leaves no dialog showing.
		StubServer.setFailing(true);
		click(orderButton(list, "5004", "发布评价"));
		CommentFragment comment = waitFor(activity, CommentFragment.class);
		View error = comment.getView().findViewById(R.id.error_view);
		waitUntil("error shown", () -> error.getVisibility() == View.VISIBLE);
		click(comment.getView().findViewById(R.id.submit));
		assertEquals("评价失败", TestSupport.toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** "comment:score" of the order 5004's comment on these goods, as the goods' comment list shows it. */
	private static String latestComment(String goodsId) {
		// found[0] stays null until the response arrives; it is set to an empty string first so
		// the wait ends even with no matching comment, and if order 5004 has several comments on
		// the goods the last one wins.
		final String[] found = new String[1];
		GoodsRequests.getGoodsComments(goodsId, "", new ApiCallback<BaseDataResult<GoodsCommentList>>() {
			@Override
			public void onResponse(BaseDataResult<GoodsCommentList> response) {
				found[0] = "";
				for (GoodsCommentItem c : response.data.list) {
					if ("5004".equals(c.orderId)) found[0] = c.content + ":" + c.score;
				}
			}
		});
		waitUntil("comments", () -> found[0] != null);
		return found[0];
	}

	/**
	 * Depth-first search that returns the first ListView under v, or null when there is none.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = findList(g.getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}
}
