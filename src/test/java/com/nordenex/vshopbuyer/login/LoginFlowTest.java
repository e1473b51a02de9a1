package com.nordenex.vshopbuyer.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.LocalBroadcast;
import com.nordenex.vshopbuyer.server.StubServer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in from the screens that ask for it: phone and password, and the social platforms. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	static final String PHONE = "13800000001";
	static final String PASSWORD = "123456";

	private final int[] broadcasts = {0};
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			broadcasts[0]++;
		}
	};

	@Before
	public void setUp() {
		server().reset();
		UMShareAPI.resetTest();
		LocalBroadcast.registerReceiver("com.nordenex.vshopbuyer.local.LOGIN_STATE_CHANGED", receiver);
	}

	@After
	public void tearDown() {
		UMShareAPI.resetTest();
	}

	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil("home", () -> FragmentStackHelper.currentFragment(activity) instanceof HomeIndexFragment);
		return activity;
	}

	/** Opens the login screen through the home screen's cart button (Navigator.requireLogin). */
	static LoginFragment openLoginFromCart(MainActivity activity) {
		view(activity, R.id.cart).performClick();
		waitUntil("login screen", () -> FragmentStackHelper.currentFragment(activity) instanceof LoginFragment);
		return (LoginFragment) FragmentStackHelper.currentFragment(activity);
	}

	static View view(MainActivity activity, int id) {
		return FragmentStackHelper.currentFragment(activity).getView().findViewById(id);
	}

	static void type(MainActivity activity, int id, String text) {
		((TextView) view(activity, id)).setText(text);
	}

	/** The text of the app's last toast (ToastUtils puts it in R.id.message). */
	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) return null;
		if (toast.getView() != null && toast.getView().findViewById(R.id.message) != null) {
			return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static boolean loggedIn() {
		return AppContext.isLoggedIn();
	}

	@Test
	public void phoneLoginFromCartStoresLoginAndOpensCart() {
		MainActivity activity = start();
		openLoginFromCart(activity);
		type(activity, R.id.phone, PHONE);
		type(activity, R.id.pwd, PASSWORD);
		view(activity, R.id.login).performClick();

		waitUntil("cart after login", () -> FragmentStackHelper.currentFragment(activity) instanceof CartListFragment);
		assertTrue(loggedIn());
		assertEquals(PHONE, AppContext.getInstance().getGlobalValue().getLogin().phone);
		assertTrue(broadcasts[0] > 0);
	}
}
