package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.app.Dialog;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nordenex.vshopbuyer.Index.Personal.OrderMana.OrderScreens.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Order confirmation from the cart's "去结算", and payment through the pay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {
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
		login(phone);
		activity = start();
		HomeIndexFragment home = waitFor(activity, HomeIndexFragment.class);
		click(home.getView().findViewById(R.id.cart));
		CartListFragment cart = waitFor(activity, CartListFragment.class);
		click(waitView(cart.getView(), R.id.bt_pay, null));
		CartOrderFragment order = waitFor(activity, CartOrderFragment.class);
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
		assertEquals("￥ " + order.orderInfo.pay, text(root, R.id.tv_total_price_bottom));
	}
}
