/*
 * Drives the bound-accounts screen of the personal section under Robolectric. Each test resets the
 * server and the share API's test state, starts the main activity and logs in, then walks personal
 * → account management → bindings. The share API's test identity decides what a platform sign-in
 * returns, so it is set before a row is clicked when a bind should succeed. Unbinding goes through
 * a confirm dialog whose right button sends the request, and the backend's answer decides what the
 * row shows afterwards.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import com.nordenex.vshopbuyer.TestSupport;
import android.app.Dialog;
import android.view.View;

import com.nordenex.vshopbuyer.Index.Personal.account.AccountManageFragment;
import com.nordenex.vshopbuyer.Index.Personal.phonebind.BindAccountFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nordenex.vshopbuyer.Index.Personal.SocialTestKit.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		// Both resets run before start() so the activity never sees data or a test identity left
		// over from an earlier test.
		server().reset();
		UMShareAPI.resetTest();
		activity = start();
	}

	private View openBindings() {
		openPersonal(activity);
		clickTo(activity, R.id.acc_mana, AccountManageFragment.class);
		View root = clickTo(activity, R.id.bind_acc, BindAccountFragment.class).getView();
		// The phone row is filled only once the bindings request answers; waiting for non-empty
		// text keeps the assertions from reading the empty layout text.
		waitUntil("bindings", () -> !text(root, R.id.tv_phone).isEmpty());
		return root;
	}

	@Test
	public void bindAndUnbindWechat() {
		login(PHONE);
		View root = openBindings();
		assertEquals(PHONE, text(root, R.id.tv_phone));
		assertEquals("未绑定", text(root, R.id.tv_wechat));

		// The identity must be in place before the click, because the row's click starts the
		// platform sign-in that reads it.
		UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, identity("wx-openid-1", "微信小明"));
		click(root.findViewById(R.id.rl_wechat));
		waitUntil("bound", () -> "微信小明".equals(text(root, R.id.tv_wechat)));

		// A second click on a row that is now bound asks to unbind instead of binding again.
		click(root.findViewById(R.id.rl_wechat));
		Dialog ask = dialog();
		assertEquals("解绑微信账号", text(ask.getWindow().getDecorView(), R.id.content));
		click(ask.findViewById(R.id.rightBtn));
		waitUntil("unbound", () -> "未绑定".equals(text(root, R.id.tv_wechat)));
		assertEquals("解绑成功", TestSupport.toast());
	}

	@Test
	public void refusals() {
		// A platform that does not answer the sign-in binds nothing.
		login(PHONE);
		View root = openBindings();
		click(root.findViewById(R.id.rl_qq));
		waitToast("授权失败");
		assertEquals("未绑定", text(root, R.id.tv_qq));
		// The phone can't be unbound.
		click(root.findViewById(R.id.rl_phone));
		assertEquals("手机号不能解绑", TestSupport.toast());
	}

	@Test
	public void theLastWayToLogInCannotBeUnbound() {
		loginWithWechat(activity, "wx-only", "只有微信");
		View root = openBindings();
		waitUntil("wechat shown", () -> "只有微信".equals(text(root, R.id.tv_wechat)));
		assertEquals("未绑定", text(root, R.id.tv_phone));

		// The blank OAuth type fills every platform row, so the screen asks; the backend refuses.
		click(root.findViewById(R.id.rl_wechat));
		Dialog ask = dialog();
		assertTrue(ask.isShowing());
		click(ask.findViewById(R.id.rightBtn));
		waitToast("不允许解绑");
		assertEquals("只有微信", text(root, R.id.tv_wechat));
		// After the refusal the row keeps its name and stays clickable, so the user can try again.
		assertTrue(root.findViewById(R.id.rl_wechat).isClickable());
	}
}
