package com.nordenex.vshopbuyer;

import android.support.v4.app.Fragment;

import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@BeforeClass
	public static void startServer() {
		TestSupport.server();
	}

	@Test
	public void appStartsOnTheHomeScreen() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		TestSupport.waitUntil("config", () -> AppContext.getInstance().getGlobalValue().getConfig() != null);
		Fragment top = FragmentStackHelper.currentFragment(activity);
		assertTrue(top instanceof HomeIndexFragment);
	}
}
