/*
 * Tests the account management page against the stub server. setUp resets the server, starts
 * MainActivity, logs in, opens the personal page and taps acc_mana, so every test begins with
 * AccountManageFragment on top. The personal fragment is kept for later checks. Each change is
 * checked on the page on top, on the personal page, and on the server through a fresh login()
 * call, which returns null when the server refuses. A form refuses a field by giving the field's
 * parent row an animation, with no dialog shown.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.Personal.account.AccountManageFragment;
import com.nordenex.vshopbuyer.Index.Personal.address.manage.AddressListFragment;
import com.nordenex.vshopbuyer.Index.Personal.nickname.ModifyNicknameFragment;
import com.nordenex.vshopbuyer.Index.Personal.password.ModifyPasswordFragment;
import com.nordenex.vshopbuyer.Index.Personal.phonebind.BindAccountFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import static com.nordenex.vshopbuyer.Index.Personal.PersonalScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account page: avatar, nickname, password, addresses, bound accounts, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private MainActivity activity;
	/**
	 * Held from setUp so tests can read its nickname and order badges after other fragments have
	 * been pushed on top of it.
	 */
	private PersonalIndexFragment personal;

	@Before
	public void setUp() {
		TestSupport.server().reset();
		activity = start();
		login("13800000001", "123456");
		personal = openPersonal(activity);
		tap(activity, R.id.acc_mana);
		assertTrue(top(activity) instanceof AccountManageFragment);
	}

	/**
	 * Writes into whichever fragment is on top at the time of the call, so it must follow the tap
	 * that opened the form.
	 */
	private void type(int id, String value) {
		((EditText) top(activity).getView().findViewById(id)).setText(value);
	}

	@Test
	public void avatarFromTheAlbumIsUploadedAndStored() throws IOException {
		// A 40x30 PNG is written to the cache dir and inserted into the installed media provider,
		// so the album picker has an image to list at position 0.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		TestSupport.MediaProvider.install();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The avatar before the change, compared later with before.equals, so it must not be null.
		String before = currentLogin().avatarM;

		tap(activity, R.id.modify_avatar);
		Dialog choice = ShadowDialog.getLatestDialog();
		// button2 of the choice dialog is the album; button1, used in cameraReportsNoPhoto, is the
		// camera.
		choice.findViewById(R.id.button2).performClick();
		// Robolectric records the started intent instead of opening the picker, so the test builds
		// PhotoPickActivity from that intent itself.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get();
		// The picker's list is found by position: the first child of the content view's first
		// child.
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		list.performItemClick(null, 0, 0);

		// Clicking row 0 picks the image; the wait ends once the stored login's avatar differs
		// from the old one.
		TestSupport.waitUntil("avatar stored", () -> !before.equals(currentLogin().avatarM));
		assertTrue(currentLogin().avatarM, currentLogin().avatarM.contains("avatar/"));
		// the server keeps it: a new login reads the uploaded avatar back
		assertEquals(currentLogin().avatarM, login("13800000001", "123456").avatarM);
	}

	@Test
	public void cameraReportsNoPhoto() {
		tap(activity, R.id.modify_avatar);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// With no camera available, the camera choice ends in this toast.
		assertEquals("没有相机", TestSupport.toast());
	}

	@Test
	public void nicknameIsChangedEverywhere() {
		tap(activity, R.id.modify_nick);
		assertEquals("小明", text(top(activity).getView(), R.id.nick_name));
		type(R.id.nick_name, "大明");
		tap(activity, R.id.action_bar_right);
		TestSupport.waitUntil("back on the account page", () -> top(activity) instanceof AccountManageFragment);
		assertEquals("大明", text(top(activity).getView(), R.id.nick_name));
		assertEquals("大明", text(personal.getView(), R.id.nick_name));
		assertEquals("大明", login("13800000001", "123456").nickname);
	}

	@Test
	public void emptyNicknameIsRefused() {
		tap(activity, R.id.modify_nick);
		type(R.id.nick_name, "");
		View page = top(activity).getView();
		page.findViewById(R.id.action_bar_right).performClick();
		assertNotNull(((View) page.findViewById(R.id.nick_name).getParent()).getAnimation());
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(top(activity) instanceof ModifyNicknameFragment);
		assertEquals("小明", login("13800000001", "123456").nickname);
	}

	@Test
	public void passwordIsChangedAndTheNewTokenKept() {
		String oldToken = currentLogin().accessToken;
		tap(activity, R.id.modify_pwd);
		type(R.id.password, "123456");
		type(R.id.new_password, "654321");
		type(R.id.new_repassword, "654321");
		tap(activity, R.id.modify);
		TestSupport.waitUntil("back on the account page", () -> top(activity) instanceof AccountManageFragment);
		String newToken = currentLogin().accessToken;
		assertNotEquals(oldToken, newToken);
		assertTrue(AppContext.isLoggedIn());
		// the stored token is the live one: the order counts load with it
		personal.loadOrderStatus();
		TestSupport.waitUntil("badges with the new token", () -> personal.getView().findViewById(R.id.wait_pay_num).getVisibility() == View.VISIBLE);
		assertNull(login("13800000001", "123456"));
		assertNotNull(login("13800000001", "654321"));
	}

	@Test
	public void passwordChecksEmptyFieldsAndTheServerRefusal() {
		tap(activity, R.id.modify_pwd);
		ModifyPasswordFragment page = (ModifyPasswordFragment) top(activity);
		// Each round empties one field and fills the other two, in this order: new password,
		// repeat, old password. The round then checks that the empty field's row got an animation
		// and that no dialog opened.
		int[] order = {R.id.new_password, R.id.new_repassword, R.id.password};
		for (int empty : order) {
			for (int id : order) type(id, id == empty ? "" : "654321");
			page.getView().findViewById(R.id.modify).performClick();
			assertNotNull(((View) page.getView().findViewById(empty).getParent()).getAnimation());
			((View) page.getView().findViewById(empty).getParent()).clearAnimation();
			assertNull(ShadowDialog.getLatestDialog());
		}
		// With every field filled but a wrong old password, the refusal comes from the server as a
		// toast. The form stays on top and the stored token is unchanged.
		String token = currentLogin().accessToken;
		type(R.id.password, "111111");
		type(R.id.new_password, "654321");
		type(R.id.new_repassword, "654321");
		tap(activity, R.id.modify);
		TestSupport.waitUntil("refusal", () -> "原密码错误".equals(TestSupport.toast()));
		assertTrue(top(activity) instanceof ModifyPasswordFragment);
		assertEquals(token, currentLogin().accessToken);
	}

	@Test
	public void addressesAndBoundAccountsOpen() {
		tap(activity, R.id.mana_address);
		assertTrue(top(activity) instanceof AddressListFragment);
		((AddressListFragment) top(activity)).exitActivity();
		tap(activity, R.id.bind_acc);
		assertTrue(top(activity) instanceof BindAccountFragment);
	}

	@Test
	public void logoutReturnsToTheLoggedOutPersonalPage() {
		// Waits until the order badges show, so the check below sees them go from shown to GONE on
		// logout.
		TestSupport.waitUntil("order counts", () -> personal.getView().findViewById(R.id.wait_pay_num).getVisibility() == View.VISIBLE);
		tap(activity, R.id.exit);
		assertTrue(top(activity) instanceof PersonalIndexFragment);
		assertFalse(AppContext.isLoggedIn());
		// Once logged out, the personal page shows the register/login prompt where the nickname
		// was.
		assertEquals("注册/登录", text(personal.getView(), R.id.nick_name));
		assertEquals(View.GONE, personal.getView().findViewById(R.id.wait_pay_num).getVisibility());
	}
}
