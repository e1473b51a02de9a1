/*
 * Checks the personal home page inside the running app: the header and order badges after login, a
 * badge hiding when its count reaches zero, every tile but settings sending a logged-out user to
 * the login screen, and the message red point on both this page and home. Each test resets the
 * server and the IM store and starts the activity logged out.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.setting.SettingFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.address.OrderApi;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.login.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.StandInIMStore;
import io.rong.message.TextMessage;

import static com.nordenex.vshopbuyer.Index.Personal.PersonalScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal home: header, order badges, the message red point and the login gate. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		TestSupport.server().reset();
		StandInIMStore.resetForTest();
		activity = start();
	}

	@Test
	public void loggedInShowsAvatarNicknameAndOrderBadges() {
		// The badges load after the page shows, so the test waits for the unpaid one before
		// reading the three counts.
		login("13800000001", "123456");
		PersonalIndexFragment page = openPersonal(activity);
		View v = page.getView();
		assertEquals("小明", text(v, R.id.nick_name));
		TestSupport.waitUntil("badges", () -> v.findViewById(R.id.wait_pay_num).getVisibility() == View.VISIBLE);
		assertEquals("1", text(v, R.id.wait_pay_num));
		assertEquals("1", text(v, R.id.wait_ship_num));
		assertEquals("1", text(v, R.id.wait_complete_ship_num));
	}

	@Test
	public void zeroOrderCountHidesItsBadge() {
		login("13800000001", "123456");
		PersonalIndexFragment page = openPersonal(activity);
		View v = page.getView();
		TestSupport.waitUntil("badges", () -> v.findViewById(R.id.wait_pay_num).getVisibility() == View.VISIBLE);
		// the only unpaid order is cancelled: its count becomes "0" and that badge goes, the others stay
		boolean[] done = {false};
		// done[0] turns true in the cancel callback; since the cancel goes straight through the
		// API and not through the page, loadOrderStatus is called to fetch the counts again.
		OrderApi.cancelOrder("5001", new ApiCallback<BaseResult>() {
			@Override
			public void onResponse(BaseResult response) {
				done[0] = true;
			}
		});
		TestSupport.waitUntil("cancelled", () -> done[0]);
		page.loadOrderStatus();
		TestSupport.waitUntil("badge hidden", () -> v.findViewById(R.id.wait_pay_num).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, v.findViewById(R.id.wait_ship_num).getVisibility());
	}

	@Test
	public void loggedOutEveryTileButSettingsAsksForLogin() {
		PersonalIndexFragment page = openPersonal(activity);
		assertEquals("注册/登录", text(page.getView(), R.id.nick_name));
		// Ten tiles are gated: each press must push the login screen, and going back must land on
		// this page again; settings opens without login.
		int[] gated = {R.id.acc_mana, R.id.order_mana, R.id.wait_pay, R.id.wait_ship, R.id.wait_complete_ship,
				R.id.wait_comment, R.id.release_video, R.id.good_collection, R.id.yes_video, R.id.my_msg};
		for (int id : gated) {
			page.getView().findViewById(id).performClick();
			assertTrue("tile " + activity.getResources().getResourceEntryName(id), top(activity) instanceof LoginFragment);
			FragmentStackHelper.goBack(activity);
			assertTrue(top(activity) instanceof PersonalIndexFragment);
		}
		tap(activity, R.id.sys_setting);
		assertTrue(top(activity) instanceof SettingFragment);
		FragmentStackHelper.goBack(activity);

		// logging in from the gate brings the page up to date
		page.getView().findViewById(R.id.acc_mana).performClick();
		// The login screen is filled and submitted; the wait needs the same page instance back on
		// top with its nickname updated, then its badges.
		View login = top(activity).getView();
		((TextView) login.findViewById(R.id.phone)).setText("13800000001");
		((TextView) login.findViewById(R.id.pwd)).setText("123456");
		login.findViewById(R.id.login).performClick();
		TestSupport.waitUntil("logged in", () -> top(activity) == page && "小明".equals(text(page.getView(), R.id.nick_name)));
		TestSupport.waitUntil("badges", () -> page.getView().findViewById(R.id.wait_pay_num).getVisibility() == View.VISIBLE);
	}

	@Test
	public void redPointFollowsIncomingMessagesAndClearsOnOpeningMessages() throws Exception {
		login("13800000001", "123456");
		// The injected message is only delivered once the IM store is connected as user 1. The
		// home fragment keeps its red point in a private field, read here by reflection.
		TestSupport.waitUntil("IM connected", () -> "1".equals(StandInIMStore.getConnectedUserId()));
		HomeIndexFragment home = (HomeIndexFragment) top(activity);
		java.lang.reflect.Field f = HomeIndexFragment.class.getDeclaredField("redPointView");
		f.setAccessible(true);
		View homePoint = (View) f.get(home);
		PersonalIndexFragment page = openPersonal(activity);
		View point = page.getView().findViewById(R.id.iv_msg_red_point);
		assertEquals(View.INVISIBLE, point.getVisibility());

		// A message from user 101 to user 1 must show the point on both pages.
		StandInIMStore.injectIncomingMessageForTest("101", "1", TextMessage.obtain("你好"));
		TestSupport.waitUntil("red point", () -> point.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, homePoint.getVisibility());

		// Opening messages starts an activity whose URI ends in /conversationlist and clears both
		// points, the personal one to INVISIBLE and the home one to GONE.
		page.getView().findViewById(R.id.my_msg).performClick();
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		assertTrue(started.getData().toString().endsWith("/conversationlist"));
		assertEquals(View.INVISIBLE, point.getVisibility());
		assertEquals(View.GONE, homePoint.getVisibility());
	}
}
