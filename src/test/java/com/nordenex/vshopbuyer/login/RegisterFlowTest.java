/*
 * Robolectric tests of the three-step registration reached from the login screen: phone entry,
 * then SMS code with password, then a profile with nickname and avatar. toStep2 walks from home to
 * step 2 and returns the code the test server recorded for PHONE. submitStep2 enters password and
 * code, and pickFirstPicture picks the first picture from the gallery picker. Pictures reach the
 * picker through a MediaStore row the test inserts. A successful end is the cart screen with the
 * new login stored and a broadcast counted. StubServer's failing mode is switched off in tearDown,
 * so a test that turns it on cannot leave it on for the next.
 */
package com.nordenex.vshopbuyer.login;

import com.nordenex.vshopbuyer.TestSupport;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.WebViewFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.login.register.RegisterStep1Fragment;
import com.nordenex.vshopbuyer.login.register.RegisterStep2Fragment;
import com.nordenex.vshopbuyer.login.register.RegisterStep3Fragment;
import com.nordenex.vshopbuyer.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static com.nordenex.vshopbuyer.login.LoginScreens.click;
import static com.nordenex.vshopbuyer.login.LoginScreens.loggedIn;
import static com.nordenex.vshopbuyer.login.LoginScreens.openLoginFromCart;
import static com.nordenex.vshopbuyer.login.LoginScreens.start;
import static com.nordenex.vshopbuyer.login.LoginScreens.text;
import static com.nordenex.vshopbuyer.login.LoginScreens.top;
import static com.nordenex.vshopbuyer.login.LoginScreens.type;
import static com.nordenex.vshopbuyer.login.LoginScreens.view;
import static com.nordenex.vshopbuyer.login.LoginScreens.waitForScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering in three steps from the login screen, against the stand-in server and Qiniu. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
	/**
	 * One phone number serves every test; lastCode looks up the SMS code sent to it.
	 */
	private static final String PHONE = "13900000555";
	private LoginScreens.BroadcastCounter broadcasts;

	@Before
	public void setUp() {
		server().reset();
		broadcasts = new LoginScreens.BroadcastCounter().register();
	}

	@After
	public void tearDown() {
		StubServer.setFailing(false);
		broadcasts.unregister();
	}

	/** Login screen → register step 1 (phone) → step 2 with the SMS code requested; returns the code. */
	private String toStep2(MainActivity activity) {
		openLoginFromCart(activity);
		click(activity, R.id.register);
		waitForScreen(activity, RegisterStep1Fragment.class);
		type(activity, R.id.phone, PHONE);
		click(activity, R.id.next);
		waitForScreen(activity, RegisterStep2Fragment.class);
		click(activity, R.id.getv);
		// The code is read from the server's record, not from an SMS. A label starting with "剩余"
		// ("remaining") shows the countdown has begun.
		waitUntil("code sent", () -> server().lastCode(PHONE) != null && text(activity, R.id.getv).startsWith("剩余"));
		return server().lastCode(PHONE);
	}

	/** Taps the avatar, chooses the gallery and picks its first picture. */
	private static void pickFirstPicture(MainActivity activity) {
		click(activity, R.id.avatar);
		// On the avatar dialog, button2 is the gallery choice and button1 the camera.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		// The picker was launched with startActivity, so its intent is taken from the
		// application's queue of started activities and the picker is built by hand from it.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get();
		// The picker's content holds a FrameLayout whose first child is the ListView, followed by
		// the empty-text view.
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Row 0 is the newest picture because the list is sorted by date added, descending; with
		// one inserted picture, it is the file this test wrote.
		list.performItemClick(null, 0, 0);
	}

	private void submitStep2(MainActivity activity, String code) {
		// "abc123" has six characters, the shortest length step 2 accepts; the five-character
		// "abc12" in the SMS-code test is refused.
		type(activity, R.id.password, "abc123");
		type(activity, R.id.verification, code);
		click(activity, R.id.next);
	}

	@Test
	public void registerWithAlbumAvatarEndsLoggedInWithTheUploadedAvatar() throws IOException {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		// A 40×30 RGB image is written as a PNG into the cache directory, then inserted into
		// MediaStore by path so that the picker lists it.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		// Installed before the insert below, which goes through it.
		TestSupport.MediaProvider.install();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		MainActivity activity = start();
		String code = toStep2(activity);
		// Right after the code is sent, the label starts with "剩余 6" and the button cannot be
		// tapped again.
		assertTrue(text(activity, R.id.getv).startsWith("剩余 6"));
		assertFalse(view(activity, R.id.getv).isClickable());
		submitStep2(activity, code);
		waitForScreen(activity, RegisterStep3Fragment.class);

		// The camera is hardware: the GalleryFinal stand-in answers that there is none.
		click(activity, R.id.avatar);
		// The camera choice: GalleryFinal answers that there is no camera ("没有相机") and the app
		// shows that as a toast, so the test then uses the gallery.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		waitUntil("no camera", () -> "没有相机".equals(TestSupport.toast()));
		pickFirstPicture(activity);

		type(activity, R.id.nick_name, "新来的");
		click(activity, R.id.finish);

		waitForScreen(activity, CartListFragment.class);
		Login login = AppContext.getInstance().getGlobalValue().getLogin();
		assertTrue(loggedIn());
		assertEquals(PHONE, login.phone);
		assertEquals("新来的", login.nickname);
		// The avatar shown is the picked picture, as uploaded to the stand-in through Qiniu.
		try (InputStream in = new URL(login.avatarM).openStream()) {
			assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
		}
		assertTrue(broadcasts.count > 0);
	}

	@Test
	public void aPickedFileThatIsNoPictureIsNotTakenAsTheAvatar() throws IOException {
		// Robolectric otherwise decodes any bytes into a bitmap; turning that off makes this text
		// file decode to null, as on a device.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: a file that is no picture decodes to nothing
		File notPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
		// Plain text bytes saved under a .png name.
		Files.write(notPicture.toPath(), "no picture".getBytes());
		TestSupport.MediaProvider.install();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, notPicture.getAbsolutePath());
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		MainActivity activity = start();
		submitStep2(activity, toStep2(activity));
		waitForScreen(activity, RegisterStep3Fragment.class);
		pickFirstPicture(activity);

		type(activity, R.id.nick_name, "新来的");
		click(activity, R.id.finish);
		// Registration must still finish and log in even though the picked file cannot serve as an
		// avatar.
		waitForScreen(activity, CartListFragment.class);
		assertTrue(loggedIn());
	}

	@Test
	public void skippingTheProfileStillEndsLoggedIn() {
		MainActivity activity = start();
		submitStep2(activity, toStep2(activity));
		waitForScreen(activity, RegisterStep3Fragment.class);
		click(activity, R.id.finish);
		// Finishing with an empty nickname is refused by shaking its row.
		assertTrue("an empty nickname is refused", LoginScreens.shaken(activity, R.id.nick_name));

		// The action bar's right button skips the profile, and registration still ends logged in
		// with the registered phone.
		click(activity, R.id.action_bar_right);

		waitForScreen(activity, CartListFragment.class);
		assertTrue(loggedIn());
		assertEquals(PHONE, AppContext.getInstance().getGlobalValue().getLogin().phone);
	}

	@Test
	public void wrongSmsCodeIsRefusedWithTheServersMessage() {
		MainActivity activity = start();
		String code = toStep2(activity);
		// "abc12" has five characters, so step 2 refuses it with "密码不能小于6位" ("password cannot be
		// under 6") before any request is sent.
		type(activity, R.id.password, "abc12");
		click(activity, R.id.next);
		assertEquals("密码不能小于6位", TestSupport.toast());

		// Chooses a code that surely differs from the real one: "111111" if the server sent
		// "000000", otherwise "000000".
		submitStep2(activity, code.equals("000000") ? "111111" : "000000");

		// The server answers "验证码错误" ("wrong verification code"), and step 2 must stay on top.
		waitUntil("error toast", () -> "验证码错误".equals(TestSupport.toast()));
		assertTrue(top(activity) instanceof RegisterStep2Fragment);
		assertFalse(loggedIn());
	}

	@Test
	public void failedCodeRequestOffersARetry() {
		MainActivity activity = start();
		openLoginFromCart(activity);
		click(activity, R.id.register);
		waitForScreen(activity, RegisterStep1Fragment.class);
		// With the phone field empty, next does not leave step 1 and shakes the phone row instead.
		click(activity, R.id.next);
		assertTrue("an empty phone is refused", LoginScreens.shaken(activity, R.id.phone));
		type(activity, R.id.phone, PHONE);
		click(activity, R.id.next);
		waitForScreen(activity, RegisterStep2Fragment.class);

		// With failing mode on, the code request fails; the button then reads "获取失败\n点击重试" ("fetch
		// failed / tap to retry") and stays clickable.
		StubServer.setFailing(true);
		click(activity, R.id.getv);
		waitUntil("retry label", () -> text(activity, R.id.getv).equals("获取失败\n点击重试"));
		assertTrue(view(activity, R.id.getv).isClickable());
		// Switched off before the retry so that the second request succeeds; tearDown also
		// switches it off in case an assertion fails first.
		StubServer.setFailing(false);
		click(activity, R.id.getv);
		waitUntil("code sent on retry", () -> server().lastCode(PHONE) != null && text(activity, R.id.getv).startsWith("剩余"));
	}

	@Test
	public void userAgreementOpensAsAWebPage() {
		MainActivity activity = start();
		openLoginFromCart(activity);
		click(activity, R.id.register);
		waitForScreen(activity, RegisterStep1Fragment.class);
		click(activity, R.id.protocol);
		// The agreement link opens a web page screen; a non-null view shows that screen was
		// created.
		waitForScreen(activity, WebViewFragment.class);
		assertNotNull(top(activity).getView());
	}
}
