/*
 * Robolectric tests that start MainActivity, open the login screen by tapping the home cart
 * button, and then log in with phone and password or through a social platform tile. Before each
 * test the shared test server and UMShareAPI are reset, and a BroadcastCounter is registered; it
 * is removed again in tearDown. A successful login is checked in three ways: the Login stored in
 * AppContext, the logged-in flag, and a return to the cart screen that asked for the login. A
 * refusal is checked by a shaken field row, the toast text, and the login screen still being on
 * top.
 */
package com.nordenex.vshopbuyer.login;

import android.widget.TextView;

import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static com.nordenex.vshopbuyer.login.LoginScreens.click;
import static com.nordenex.vshopbuyer.login.LoginScreens.loggedIn;
import static com.nordenex.vshopbuyer.login.LoginScreens.openLoginFromCart;
import static com.nordenex.vshopbuyer.login.LoginScreens.shaken;
import static com.nordenex.vshopbuyer.login.LoginScreens.start;
import static com.nordenex.vshopbuyer.login.LoginScreens.top;
import static com.nordenex.vshopbuyer.login.LoginScreens.type;
import static com.nordenex.vshopbuyer.login.LoginScreens.view;
import static com.nordenex.vshopbuyer.login.LoginScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Logging in from a screen that asks for it (the home cart button): phone and password, and the social platforms. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	/**
	 * A fresh receiver for every test. Its count grows with each login-state broadcast, so a
	 * positive count shows the app announced the login.
	 */
	private LoginScreens.BroadcastCounter broadcasts;

	@Before
	public void setUp() {
		// Clears the shared test server before each test so that requests from an earlier test
		// cannot affect this one.
		server().reset();
		// Reset on both sides of every test because the WeChat test installs a platform identity
		// through setTestIdentity, and the tile test expects that no platform is available.
		UMShareAPI.resetTest();
		broadcasts = new LoginScreens.BroadcastCounter().register();
	}

	@After
	public void tearDown() {
		// Unregistering keeps this test's counter from receiving broadcasts sent during later
		// tests.
		broadcasts.unregister();
		UMShareAPI.resetTest();
	}

	@Test
	public void phoneLoginStoresLoginBroadcastsAndOpensTheCartThatAsked() {
		// Phone 13800000001 with password 123456 must log in as user id "1" and carry the user on
		// to the cart screen that required the login.
		MainActivity activity = start();
		openLoginFromCart(activity);
		type(activity, R.id.phone, "13800000001");
		type(activity, R.id.pwd, "123456");
		click(activity, R.id.login);

		// Waiting for the cart screen, rather than only for the login screen to close, shows the
		// login returned to the screen that asked for it.
		waitForScreen(activity, CartListFragment.class);
		Login login = AppContext.getInstance().getGlobalValue().getLogin();
		assertEquals("1", login.id);
		assertTrue(loggedIn());
		assertTrue(broadcasts.count > 0);
		// Once the cart is shown, the login fragment must be either gone from the manager or no
		// longer added; either state counts as closed.
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG) == null
				|| !activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG).isAdded());
	}

	@Test
	public void emptyFieldsAndShortPasswordAreRefusedBeforeAnyRequest() {
		MainActivity activity = start();
		openLoginFromCart(activity);
		// With both fields empty, the phone row is the one shaken; the password row is only
		// checked once a phone number is present.
		click(activity, R.id.login);
		assertTrue(shaken(activity, R.id.phone));

		type(activity, R.id.phone, "13800000001");
		click(activity, R.id.login);
		assertTrue(shaken(activity, R.id.pwd));

		// A five-digit password, one short of the six the screen requires, is refused with a toast
		// rather than a shake.
		type(activity, R.id.pwd, "12345");
		click(activity, R.id.login);
		// The toast reads "password length less than 6 digits".
		assertEquals("密码长度小于6位", TestSupport.toast());
		// The condition holds at once, so this only gives waitUntil its turn before the checks
		// that nothing logged the user in and the login screen is still on top.
		waitUntil("idle", () -> true);
		assertFalse(loggedIn());
		assertTrue(top(activity) instanceof LoginFragment);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		MainActivity activity = start();
		openLoginFromCart(activity);
		type(activity, R.id.phone, "13800000001");
		// 654321 is not the password that logs this phone in (the first test uses 123456), so the
		// request goes out and the server's message ("phone number or password wrong") comes back
		// as a toast.
		type(activity, R.id.pwd, "654321");
		click(activity, R.id.login);

		// The toast only appears once the request has returned, hence the wait before reading it.
		waitUntil("error toast", () -> TestSupport.toast() != null);
		assertEquals("手机号或密码错误", TestSupport.toast());
		assertFalse(loggedIn());
		assertTrue(top(activity) instanceof LoginFragment);
	}

	@Test
	public void wechatSignInGrantedByTheStandInLogsInThroughOauth() {
		// Identity handed to UMShareAPI for WEIXIN: ids, display name, avatar URL, gender, token
		// and expiry. The stored nickname must later equal the "name" entry.
		Map<String, String> identity = new HashMap<>();
		identity.put("openid", "wx-openid-77");
		identity.put("unionid", "wx-union-77");
		identity.put("name", "微信小王");
		identity.put("iconurl", "http://127.0.0.1/icon.png");
		identity.put("gender", "男");
		identity.put("accessToken", "wx-token");
		identity.put("expiration", "7200");
		UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, identity);

		MainActivity activity = start();
		openLoginFromCart(activity);
		// With a WEIXIN identity set, the tile must be clickable; in the last test no identity is
		// set and every tile is disabled.
		assertTrue(view(activity, R.id.fl_wechat_login).isClickable());
		click(activity, R.id.fl_wechat_login);

		waitForScreen(activity, CartListFragment.class);
		assertTrue(loggedIn());
		assertEquals("微信小王", AppContext.getInstance().getGlobalValue().getLogin().nickname);
		assertTrue(broadcasts.count > 0);
	}

	@Test
	public void platformsNotInstalledDisableTheirTiles() {
		// No identity is set for any platform here, so each of the WeChat, QQ and Weibo tiles must
		// be unclickable with a disabled label.
		MainActivity activity = start();
		openLoginFromCart(activity);
		// Each pair holds the clickable tile container and its label, which is cast to TextView
		// below.
		int[][] tiles = {{R.id.fl_wechat_login, R.id.iv_wechat}, {R.id.fl_qq_login, R.id.iv_qq}, {R.id.fl_weibo_login, R.id.iv_weibo}};
		for (int[] tile : tiles) {
			assertFalse(view(activity, tile[0]).isClickable());
			TextView label = (TextView) view(activity, tile[1]);
			assertFalse(label.isEnabled());
			// getDefaultColor is the label's colour for the default state, and getCurrentTextColor
			// is the colour for its current, disabled state; equal values would mean the disabled
			// label looks enabled.
			assertNotEquals("disabled tile looks enabled", label.getTextColors().getDefaultColor(), label.getCurrentTextColor());
		}
	}
}
