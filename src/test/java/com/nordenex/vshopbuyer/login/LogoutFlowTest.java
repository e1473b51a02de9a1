/*
 * Robolectric test of logging out from the account page after a login done directly through
 * TestSupport. It first waits for three effects of that login: the logged-in flag, a cart count
 * other than "0", and IM connected as user "1". It then navigates to the personal page, then the
 * account page, and taps exit. Afterwards it checks for a new login-state broadcast, IM
 * disconnected, a cart count back at "0", a stored login without an id, and the personal page on
 * top.
 */
package com.nordenex.vshopbuyer.login;

import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.Personal.PersonalIndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.account.AccountManageFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.CartManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.StandInIMStore;

import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static com.nordenex.vshopbuyer.login.LoginScreens.click;
import static com.nordenex.vshopbuyer.login.LoginScreens.loggedIn;
import static com.nordenex.vshopbuyer.login.LoginScreens.start;
import static com.nordenex.vshopbuyer.login.LoginScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging out from the account page: the login is cleared, the broadcast goes out, cart count and IM follow. */
@RunWith(RobolectricTestRunner.class)
public class LogoutFlowTest {
	private LoginScreens.BroadcastCounter broadcasts;

	@Before
	public void setUp() {
		server().reset();
		// Reset so that an IM connection left by another test cannot satisfy the IM checks below.
		StandInIMStore.resetForTest();
		broadcasts = new LoginScreens.BroadcastCounter().register();
	}

	@After
	public void tearDown() {
		broadcasts.unregister();
	}

	@Test
	public void logoutClearsLoginCartCountAndIm() {
		MainActivity activity = start();
		// Logged in as LoginFragment does it (the login itself is LoginFlowTest's job).
		TestSupport.login("13800000001", "123456");
		// The logout checks only mean something once the login's effects have all landed;
		// otherwise a cart count of "0" would pass without any logout.
		waitUntil("cart count and IM after login", () -> loggedIn() && !"0".equals(CartManager.getInstance().getCartNum())
				&& "1".equals(StandInIMStore.getConnectedUserId()));

		click(activity, R.id.personal);
		waitForScreen(activity, PersonalIndexFragment.class);
		click(activity, R.id.acc_mana);
		waitForScreen(activity, AccountManageFragment.class);
		// Taken after the login's broadcast, so the wait below needs one more broadcast, sent by
		// the logout.
		int before = broadcasts.count;
		click(activity, R.id.exit);

		waitUntil("logout followed", () -> broadcasts.count > before && StandInIMStore.getConnectedUserId() == null);
		assertFalse(loggedIn());
		assertEquals("0", CartManager.getInstance().getCartNum());
		// The Login object itself remains after logout; only its id is cleared, so getLogin() must
		// not return null here.
		assertNull(AppContext.getInstance().getGlobalValue().getLogin().id);
		// Leaving the account page lands on the personal page, not on home.
		assertTrue(LoginScreens.top(activity) instanceof PersonalIndexFragment);
	}
}
