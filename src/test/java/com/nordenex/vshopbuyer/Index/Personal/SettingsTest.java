/*
 * Exercises the settings page reached from the personal page without a login: the wifi autoplay
 * switch and its stored value, the image disk cache size and clearing it, the contact dialog with
 * and without the call permission, the agreement web page and the about page. setUp resets the
 * server and opens settings; tests that need state read again leave with exitActivity and tap
 * "settings" once more, so the new page reads the stored preference or the current cache.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nordenex.vshopbuyer.Index.Personal.setting.SettingFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.WebViewFragment;
import com.nordenex.vshopbuyer.Library.Widget.SwitchButton;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.nordenex.vshopbuyer.Index.Personal.PersonalScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from the personal page without a login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private MainActivity activity;
	private SettingFragment settings;

	@Before
	public void setUp() {
		TestSupport.server().reset();
		activity = start();
		openPersonal(activity);
		tap(activity, R.id.sys_setting);
		settings = (SettingFragment) top(activity);
	}

	@Test
	public void wifiAutoplaySwitchIsKeptInPreferences() {
		SwitchButton wifi = settings.getView().findViewById(R.id.wifi_control);
		// The switch starts on; one click turns it off and writes the value Navigator reads.
		assertTrue(wifi.isOpened());
		wifi.performClick();
		assertFalse(Navigator.isVideoAutoPlayViaWifi());
		// reopened, the page shows the kept state
		settings.exitActivity();
		tap(activity, R.id.sys_setting);
		SwitchButton again = top(activity).getView().findViewById(R.id.wifi_control);
		assertFalse(again.isOpened());
		again.performClick();
		assertTrue(Navigator.isVideoAutoPlayViaWifi());
	}

	@Test
	public void imageCacheSizeIsShownAndClearingEmptiesIt() throws IOException {
		File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "cached-image"))) {
			// 1700 × 1024 bytes is about 1.66 MB, shown as "2M", so the size is rounded to a whole
			// megabyte, not truncated to "1M".
			out.write(new byte[1700 * 1024]);
		}
		// Reopened so the size is measured with the file in place.
		settings.exitActivity();
		tap(activity, R.id.sys_setting);
		View page = top(activity).getView();
		TestSupport.waitUntil("cache size", () -> "2M".equals(text(page, R.id.file_size)));

		page.findViewById(R.id.clear_cache).performClick();
		// Clearing removes the file and the label falls to "0M".
		TestSupport.waitUntil("cleared", () -> "0M".equals(text(page, R.id.file_size)));
		assertEquals("清除成功", TestSupport.toast());
		assertFalse(new File(dir, "cached-image").exists());
	}

	@Test
	public void contactUsOffersTheNumberAndCallsIt() {
		tap(activity, R.id.contact_us);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getRootView lets text search the whole dialog for the view.
		assertEquals("000-00000000", text(dialog.findViewById(R.id.content).getRootView(), R.id.content));
		assertEquals("呼叫", text(dialog.findViewById(R.id.rightBtn).getRootView(), R.id.rightBtn));

		// without the CALL_PHONE permission nothing is dialled
		dialog.findViewById(R.id.rightBtn).performClick();
		assertEquals("木有权限打电话 - -!", TestSupport.toast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// After granting CALL_PHONE the same steps start an ACTION_CALL with a tel: URI for the
		// shown number.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		tap(activity, R.id.contact_us);
		ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:000-00000000", call.getData().toString());
	}

	@Test
	public void agreementOpensInTheWebPageWithItsProgressBar() {
		tap(activity, R.id.agreement);
		WebViewFragment web = (WebViewFragment) top(activity);
		WebView webView = web.getView().findViewById(R.id.webView);
		assertEquals("http://m.shop.example/?action=faq&do=UserProtocol", shadowOf(webView).getLastLoadedUrl());
		assertEquals("系统设置", text(web.getView(), R.id.action_bar_title));
		ProgressBar bar = web.getView().findViewById(R.id.ProgressBar);
		// The chrome client drives the bar: at 40 it shows with progress 40, at 100 it hides.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void aboutUsOpens() {
		// The about entry pushes AboutUsFragment on the stack.
		tap(activity, R.id.about_up);
		assertTrue(top(activity) instanceof AboutUsFragment);
	}
}
