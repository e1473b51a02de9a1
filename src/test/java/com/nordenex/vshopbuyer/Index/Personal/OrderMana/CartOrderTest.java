/*
 * Tests order confirmation and payment. checkout logs in, starts the main activity, opens the cart
 * and presses the pay button, then waits until CartOrderFragment has its preview. PayTask and
 * WXAPIFactory are set from the test to decide whether a payment succeeds; both are reset before
 * and after each test so no outcome carries into the next. Confirming creates an order id, then
 * shows PayFailureDialog or PaySuccessDialog, and a failed payment keeps the same order for a
 * retry. orderStatus reads the server's status, which the tests expect to be "2" after paying.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.TestSupport;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.address.manage.AddressListFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;
import com.nordenex.vshopbuyer.address.CartApi;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.nordenex.vshopbuyer.Index.Personal.OrderMana.OrderScreens.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Order confirmation from the cart's "去结算", and payment through the pay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {
	/**
	 * Set by checkout, or by a test that logs in and starts the activity itself.
	 */
	MainActivity activity;

	@Before
	public void setUp() {
		server().reset();
		PayTask.setTestOutcomePaid(false);
		WXAPIFactory.resetTest();
	}

	@After
	public void tearDown() {
		PayTask.setTestOutcomePaid(false);
		WXAPIFactory.resetTest();
	}

	/** Logs in, opens the cart from the home screen and presses the first shop's "去结算". */
	CartOrderFragment checkout(String phone) {
		// Logging in before start() means the activity starts with the session already in place.
		login(phone);
		activity = start();
		HomeIndexFragment home = waitFor(activity, HomeIndexFragment.class);
		click(home.getView().findViewById(R.id.cart));
		CartListFragment cart = waitFor(activity, CartListFragment.class);
		click(waitView(cart.getView(), R.id.bt_pay, null));
		CartOrderFragment order = waitFor(activity, CartOrderFragment.class);
		// orderInfo is filled by the preview request; until it is set there is nothing on screen
		// to check.
		waitUntil("order preview", () -> order.orderInfo != null);
		return order;
	}

	@Test
	public void confirmOrderShowsThePreview() {
		CartOrderFragment order = checkout("13800000001");
		View root = order.getView();
		assertEquals("实木收纳盒", text(waitView(root, R.id.tv_goods_title, null), R.id.tv_goods_title));
		assertEquals("小明", text(root, R.id.tv_recipients_name));
		assertEquals("1", text(root, R.id.tv_total_goods_count));
		// The bottom total is the preview's pay value after a fullwidth yuan sign and a space.
		assertEquals("￥ " + order.orderInfo.pay, text(root, R.id.tv_total_price_bottom));
	}

	@Test
	public void pickingAnotherAddressShowsIt() {
		CartOrderFragment order = checkout("13800000001");
		ListView list = (ListView) order.getView().findViewById(R.id.lv_goods_list);
		// Position 0 of the goods list is clicked, and the test expects it to open the address
		// picker.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AddressListFragment picker = waitFor(activity, AddressListFragment.class);
		View row = null;
		// Each address view carries its Address as the R.id.item tag; the test remembers the
		// parent of the last one whose full address contains the street it wants.
		for (View v : all(waitView(picker.getView(), R.id.layout, null).getRootView(), R.id.layout)) {
			Address a = (Address) v.getTag(R.id.item);
			if (a != null && a.fullAddress.contains("建国路8号")) row = (View) v.getParent();
		}
		while (row.getTag(R.id.item) == null || !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
		click(row);
		// Picking an address returns to the same order fragment instance, which now holds address
		// id 2.
		assertTrue(waitFor(activity, CartOrderFragment.class) == order);
		assertTrue(text(order.getView(), R.id.tv_recipients_address).contains("建国路8号"));
		assertEquals("2", order.address.id);
	}

	@Test
	public void withoutAnAddressTheOrderIsRefused() {
		login("13800000002");
		// One-element array so the anonymous callback can set a flag that the lambda below reads.
		final boolean[] added = new boolean[1];
		// Account 13800000002 gets one goods in its cart first so checkout has something to pay;
		// the test expects it to have no address.
		CartApi.modifyCartGoods("s11", "g202", "1", "0", new ApiCallback<BaseDataResult<CartModData>>() {
			@Override
			public void onResponse(BaseDataResult<CartModData> response) {
				added[0] = true;
			}
		});
		waitUntil("cart add", () -> added[0]);
		CartOrderFragment order = checkout("13800000002");
		assertEquals(View.VISIBLE, order.getView().findViewById(R.id.tv_recipients_tips).getVisibility());
		// The latest dialog is kept to show that confirming without an address opens no new dialog
		// and creates no order id.
		Dialog before = ShadowDialog.getLatestDialog();
		click(order.getView().findViewById(R.id.bt_confirm_pay));
		assertEquals("请选择收货地址", TestSupport.toast());
		assertTrue(ShadowDialog.getLatestDialog() == before);
		assertTrue(TextUtils.isEmpty(order.orderId));
	}

	@Test
	public void unpaidAlipayShowsFailureAndKeepsTheOrderForARetryThatPays() {
		CartOrderFragment order = checkout("13800000001");
		// PayTask is unpaid from setUp, so the first confirm ends in the failure dialog but
		// already has an order id.
		click(order.getView().findViewById(R.id.bt_confirm_pay));
		Dialog failure = waitDialog(null);
		assertTrue(failure instanceof PayFailureDialog);
		String orderId = order.orderId;
		assertFalse(TextUtils.isEmpty(orderId));
		// Closing the failure dialog leaves the order screen on top.
		click(failure.findViewById(R.id.button));
		assertTrue(FragmentStackHelper.currentFragment(activity) == order);

		PayTask.setTestOutcomePaid(true);
		click(order.getView().findViewById(R.id.bt_confirm_pay));
		Dialog success = waitDialog(failure);
		assertTrue(success instanceof PaySuccessDialog);
		// The retry pays the order created by the first attempt instead of making a new one.
		assertEquals(orderId, order.orderId);
		assertEquals("2", orderStatus(orderId));
		click(success.findViewById(R.id.button));
		CartListFragment cart = waitFor(activity, CartListFragment.class);
		// After paying, the cart count becomes 2 and the paid goods are gone from the cart.
		waitUntil("cart count", () -> "2".equals(CartManager.getInstance().getCartNum()));
		for (View v : all(cart.getView(), R.id.tv_goods_title)) {
			assertFalse("实木收纳盒".contentEquals(((TextView) v).getText()));
		}
	}

	@Test
	public void wechatPayPaysWhenTheTestSaysSo() {
		// Both flags are set before checkout: the app counts as installed and the payment as paid.
		WXAPIFactory.setTestWXAppInstalled(true);
		WXAPIFactory.setTestOutcomePaid(true);
		CartOrderFragment order = checkout("13800000001");
		// Clicking the WeChat row checks its radio and unchecks the Alipay one.
		click(order.getView().findViewById(R.id.rl_wechatpay));
		assertTrue(order.wechatRadio.isChecked());
		assertFalse(order.alipayRadio.isChecked());
		click(order.getView().findViewById(R.id.bt_confirm_pay));
		Dialog success = waitDialog(null);
		assertTrue(success instanceof PaySuccessDialog);
		assertEquals("2", orderStatus(order.orderId));
	}

	@Test
	public void anUnpaidOrderIsPaidFromTheWaitPayList() {
		login("13800000001");
		activity = start();
		openPersonal(activity);
		OrderListFragment list = openOrders(activity, R.id.wait_pay);
		// Order 5001 waits for payment in the seed; its pay button opens the confirmation screen
		// with that order id.
		click(orderButton(list, "5001", "付款"));
		CartOrderFragment order = waitFor(activity, CartOrderFragment.class);
		waitUntil("order", () -> order.orderInfo != null);
		assertEquals("5001", order.orderId);
		assertEquals("香薰蜡烛", text(waitView(order.getView(), R.id.tv_goods_title, null), R.id.tv_goods_title));

		PayTask.setTestOutcomePaid(true);
		click(order.getView().findViewById(R.id.bt_confirm_pay));
		Dialog success = waitDialog(null);
		assertTrue(success instanceof PaySuccessDialog);
		click(success.findViewById(R.id.button));
		// Closing the success dialog returns to the same order list instance, and the server shows
		// the order as paid.
		assertTrue(waitFor(activity, OrderListFragment.class) == list);
		assertEquals("2", orderStatus("5001"));
	}
}
