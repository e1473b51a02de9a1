/*
 * Covers binding a phone to an account that signed in with WeChat only; setUp logs in that way.
 * openStepTwo walks bound accounts → phone row → phone input → next to reach the code and password
 * step. One test asks for an SMS code, checks the countdown ticks once when the main looper
 * advances a second, then submits the code the server recorded. It expects the bindings screen to
 * show the new phone and a new access token. The other test checks the local refusals and the
 * server's refusal of a wrong code.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import com.nordenex.vshopbuyer.TestSupport;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.Personal.account.AccountManageFragment;
import com.nordenex.vshopbuyer.Index.Personal.phonebind.BindAccountFragment;
import com.nordenex.vshopbuyer.Index.Personal.phonebind.BindPhoneFragment;
import com.nordenex.vshopbuyer.Index.Personal.phonebind.PhoneInputFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.nordenex.vshopbuyer.Index.Personal.SocialTestKit.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
	/**
	 * The number typed in the phone step; server().lastCode is looked up by it.
	 */
	private static final String NEW_PHONE = "13700000009";
	private MainActivity activity;

	@Before
	public void setUp() {
		server().reset();
		com.umeng.socialize.UMShareAPI.resetTest();
		activity = start();
		// A WeChat-only account has no phone yet.
		loginWithWechat(activity, "wx-phone", "没手机");
	}

	/** Bound accounts → phone row → type the phone → next: the code and password step. */
	private View openStepTwo() {
		openPersonal(activity);
		clickTo(activity, R.id.acc_mana, AccountManageFragment.class);
		View bindings = clickTo(activity, R.id.bind_acc, BindAccountFragment.class).getView();
		// A WeChat-only account shows the unbound text on the phone row, so this also waits for
		// the bindings request to answer.
		waitUntil("bindings", () -> "未绑定".equals(text(bindings, R.id.tv_phone)));
		View one = clickTo(activity, R.id.rl_phone, PhoneInputFragment.class).getView();
		((TextView) one.findViewById(R.id.phone)).setText(NEW_PHONE);
		return clickTo(activity, R.id.next, BindPhoneFragment.class).getView();
	}

	/**
	 * Fills both fields of step two; an empty code is passed to test the empty-code refusal.
	 */
	private void fill(View two, String code, String password) {
		((TextView) two.findViewById(R.id.verification)).setText(code);
		((TextView) two.findViewById(R.id.pwd)).setText(password);
	}

	@Test
	public void bindAPhoneWithItsSmsCode() {
		String oldToken = AppContext.getAccessToken();
		View two = openStepTwo();
		Button getCode = (Button) two.findViewById(R.id.getv);
		click(getCode);
		waitUntil("countdown", () -> getCode.getText().toString().equals("剩余 60 s"));
		assertFalse(getCode.isClickable());
		// Advancing the paused main looper by exactly one second lets one countdown tick run, so
		// 60 becomes 59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("剩余 59 s", getCode.getText().toString());

		// The server keeps the code it sent to the number, so the test submits the right one.
		fill(two, server().lastCode(NEW_PHONE), "654321");
		click(two.findViewById(R.id.submit));
		waitUntil("back on bound accounts", () -> top(activity) instanceof BindAccountFragment);
		View bindings = top(activity).getView();
		waitUntil("phone shown", () -> NEW_PHONE.equals(text(bindings, R.id.tv_phone)));
		// Binding the phone gives the account a new access token, so the one read before must
		// differ.
		assertNotEquals(oldToken, AppContext.getAccessToken());
	}

	@Test
	public void codeAndPasswordChecks() {
		View two = openStepTwo();
		click(two.findViewById(R.id.getv));
		waitUntil("code sent", () -> server().lastCode(NEW_PHONE) != null);

		fill(two, server().lastCode(NEW_PHONE), "12345");
		click(two.findViewById(R.id.submit));
		// "12345" has five characters, one short of six; the toast is checked at once, with no
		// wait for a request.
		assertEquals("密码不能小于6位", TestSupport.toast());

		fill(two, "", "654321");
		click(two.findViewById(R.id.submit));
		// With an empty code the submit button is still clickable afterwards.
		assertTrue(two.findViewById(R.id.submit).isClickable());

		// Picks a code that must differ from the sent one: 111111 if the server sent 000000, else
		// 000000.
		String wrong = "000000".equals(server().lastCode(NEW_PHONE)) ? "111111" : "000000";
		fill(two, wrong, "654321");
		click(two.findViewById(R.id.submit));
		waitToast("验证码错误");
		// A wrong code keeps the user on step two.
		assertTrue(top(activity) instanceof BindPhoneFragment);
	}
}
