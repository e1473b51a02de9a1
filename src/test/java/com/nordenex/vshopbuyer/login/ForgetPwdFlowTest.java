/*
 * Goes from the login screen, opened from the cart button, through both steps of resetting a
 * password. The test types the SMS code that the stub server recorded for the phone. It checks the
 * app ends up logged in on the cart screen with no toast, then logs in directly with the new
 * password.
 */
package com.nordenex.vshopbuyer.login;

import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.login.forgetpwd.ForgetPwdStep1Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static com.nordenex.vshopbuyer.login.LoginScreens.click;
import static com.nordenex.vshopbuyer.login.LoginScreens.loggedIn;
import static com.nordenex.vshopbuyer.login.LoginScreens.openLoginFromCart;
import static com.nordenex.vshopbuyer.login.LoginScreens.start;
import static com.nordenex.vshopbuyer.login.LoginScreens.text;
import static com.nordenex.vshopbuyer.login.LoginScreens.type;
import static com.nordenex.vshopbuyer.login.LoginScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Resetting a forgotten password from the login screen: SMS code and new password, then logged in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdFlowTest {
	/**
	 * The account whose password is reset.
	 */
	private static final String PHONE = "13800000002";

	@Before
	public void setUp() {
		// Resetting clears earlier codes and passwords, so lastCode reflects only this test's
		// request.
		server().reset();
	}

	@Test
	public void resetWithSmsCodeLogsInAndTheNewPasswordWorks() {
		MainActivity activity = start();
		openLoginFromCart(activity);
		click(activity, R.id.forget_pwd);
		waitForScreen(activity, ForgetPwdStep1Fragment.class);
		type(activity, R.id.phone, PHONE);
		click(activity, R.id.next);
		// Step 2 is matched by its class's simple name.
		waitUntil("step 2", () -> LoginScreens.top(activity).getClass().getSimpleName().equals("ForgetPwdStep2Fragment"));
		click(activity, R.id.getv);
		// Waits both for the server to have a code and for the button to show its countdown text,
		// which starts with "剩余".
		waitUntil("code sent", () -> server().lastCode(PHONE) != null && text(activity, R.id.getv).startsWith("剩余"));
		type(activity, R.id.verification, server().lastCode(PHONE));
		type(activity, R.id.pwd, "newpass1");
		click(activity, R.id.submit);

		// The login was opened from the cart, so a successful reset lands there.
		waitForScreen(activity, CartListFragment.class);
		assertTrue(loggedIn());
		assertEquals(PHONE, AppContext.getInstance().getGlobalValue().getLogin().phone);
		// One reset request only: a second one would be refused (the code is used up) with a toast.
		assertNull(TestSupport.toast());

		// The callback stores the reply in this one-element array for the wait below to see.
		final BaseDataResult<?>[] answer = {null};
		UserRequests.login(PHONE, "newpass1", new ApiCallback<BaseDataResult<Login>>() {
			@Override
			public void onResponse(BaseDataResult<Login> response) {
				answer[0] = response;
			}

			@Override
			public void onErrorResponse(ApiError error) {
				// A refused login is turned into an AssertionError inside the callback.
				throw new AssertionError(error.getMessage());
			}
		});
		// Passes only if the server accepts the new password for this phone.
		waitUntil("login with the new password", () -> answer[0] != null);
	}
}
