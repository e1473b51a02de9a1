/*
 * Sends real requests to the stub server through TypedNetRequest and UserRequests. Each reply is
 * recorded by a callback that logs which methods were called, in order. The tests set out how a
 * reply maps to onResponse, onSpecialErrorResponse and onErrorResponse, and what sending the
 * access token changes.
 */
package com.nordenex.vshopbuyer.image;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.Model.Receive.System.Config;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules the network layer rests on, through TypedNetRequest against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TypedNetRequestTest {
	/**
	 * TypeToken keeps the generic parameter, so Gson can parse the reply into BaseDataResult of
	 * the right model.
	 */
	static final Type CONFIG = new TypeToken<BaseDataResult<Config>>() {}.getType();
	static final Type CART_NUM = new TypeToken<BaseDataResult<CartModData>>() {}.getType();

	/** Records what reaches each callback method, in order. */
	static class Recorder<T> extends ApiCallback<T> {
		/**
		 * The names of the callback methods that were called, in order. Tests compare its toString
		 * against lists like "[special, error]".
		 */
		final List<String> calls = new ArrayList<>();
		T response;
		ApiError error;

		@Override
		public void onResponse(T response) {
			calls.add("response");
			this.response = response;
		}

		@Override
		public void onSpecialErrorResponse(ApiError error) {
			calls.add("special");
		}

		@Override
		public void onErrorResponse(ApiError error) {
			calls.add("error");
			this.error = error;
		}
	}

	@Before
	public void setUp() {
		// Clears the server and any login, so requests start out anonymous.
		TestSupport.server().reset();
		AppContext.getInstance().getGlobalValue().setLogin(null);
	}

	@Test
	public void statusOneReachesOnResponseWithTheParsedModel() {
		Recorder<BaseDataResult<Config>> callback = new Recorder<>();
		new TypedNetRequest<>(ApiUrls.SYSTEM_CONFIG, CONFIG, callback).enqueue();
		TestSupport.waitUntil("config", () -> !callback.calls.isEmpty());

		assertEquals("[response]", callback.calls.toString());
		// The config reply parses into typed fields: pageRows is 6 and cdnService is "qiniu".
		assertEquals(6, callback.response.data.pageRows);
		assertEquals("qiniu", callback.response.data.cdnService);
	}

	@Test
	public void anotherStatusReachesSpecialThenErrorWithTheServersMessage() {
		Recorder<BaseDataResult<Login>> callback = new Recorder<>();
		// A wrong password comes back with a status other than 1. The special handler runs first,
		// then the error, which carries code 0 and the server's message.
		UserRequests.login("13800000001", "wrong-password", callback);
		TestSupport.waitUntil("login reply", () -> callback.calls.size() == 2);

		assertEquals("[special, error]", callback.calls.toString());
		assertEquals(0, callback.error.getCode());
		assertEquals("手机号或密码错误", callback.error.getMessage());
	}

	@Test
	public void aReplyThatDoesNotParseReachesOnErrorWithMinus1000() {
		Recorder<BaseDataResult<Config>> callback = new Recorder<>();
		// An image URL returns bytes that are not JSON. Parsing fails, only onErrorResponse runs,
		// and the code is −1000.
		new TypedNetRequest<>(ApiUrls.getBaseUrl() + "/img/gray.png", CONFIG, callback).enqueue();
		TestSupport.waitUntil("reply", () -> !callback.calls.isEmpty());

		assertEquals("[error]", callback.calls.toString());
		assertEquals(-1000, callback.error.getCode());
	}

	@Test
	public void theCommandsFieldsAndTheLoggedInAccessTokenAreSent() {
		Recorder<BaseDataResult<CartModData>> anonymous = new Recorder<>();
		// Both requests are queued at once. Without a token, the cart summary is refused while the
		// login in parallel succeeds.
		new TypedNetRequest<>(ApiUrls.CART_SUMMARY, CART_NUM, anonymous).enqueue();
		// The login's phone and password travel as the SendLogin command's fields.
		Recorder<BaseDataResult<Login>> login = new Recorder<>();
		UserRequests.login("13800000001", "123456", login);
		TestSupport.waitUntil("replies", () -> !anonymous.calls.isEmpty() && !login.calls.isEmpty());
		assertEquals("[special, error]", anonymous.calls.toString());
		assertEquals("[response]", login.calls.toString());
		assertNotNull(login.response.data.accessToken);

		// Once the login is stored, the same summary request carries its access token and comes
		// back with a numeric cart count.
		AppContext.getInstance().getGlobalValue().setLogin(login.response.data);
		Recorder<BaseDataResult<CartModData>> loggedIn = new Recorder<>();
		new TypedNetRequest<>(ApiUrls.CART_SUMMARY, CART_NUM, loggedIn).enqueue();
		TestSupport.waitUntil("summary", () -> !loggedIn.calls.isEmpty());
		assertEquals("[response]", loggedIn.calls.toString());
		assertTrue(loggedIn.response.data.cartNum.matches("\\d+"));
	}
}
