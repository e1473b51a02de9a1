/*
 * Robolectric tests of MainActivity's start and its page stack. Each test builds a resumed
 * activity, acts on it, and runs the main looper with idle so that posted fragment transactions
 * finish before anything is checked. They cover the first screen, a broadcast sent from another
 * package, back presses after the activity finishes, and showing, finding, replacing and removing
 * pages by tag through FragmentStackHelper.
 */
package com.nordenex.vshopbuyer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.Release.ShareDialog;
import com.nordenex.vshopbuyer.Index.Personal.PersonalIndexFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.PublishVideo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Calls TestSupport.server() once for the whole class, before any test builds an activity.
	 */
	@BeforeClass
	public static void startServer() {
		TestSupport.server();
	}

	@Test
	public void appStartsOnTheHomeScreen() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// The top page is read only once the global config has been loaded.
		TestSupport.waitUntil("config", () -> AppContext.getInstance().getGlobalValue().getConfig() != null);
		Fragment top = FragmentStackHelper.currentFragment(activity);
		assertTrue(top instanceof HomeIndexFragment);
	}

	@Test
	public void anotherAppsPublishBroadcastOpensNoShareSheet() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		// Registers a second package with the shadow package manager, so that createPackageContext
		// below can return a context for it.
		shadowOf(activity.getPackageManager()).installPackage(other);
		Context foreign = activity.createPackageContext(other.packageName, 0);
		PublishVideo video = new PublishVideo();
		video.title = "别人的视频";
		// The broadcast is sent from the foreign package's context rather than from the activity,
		// so the app itself is not the sender.
		foreign.sendBroadcast(new Intent("AddVideoSuccess").putExtra("PublishVideo", video));
		// Delivers the broadcast, and anything it would show, before the dialog check.
		idle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}

	@Test
	public void backAgainAfterTheLastPageClosedKeepsTheAppUp() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed();
		// The first back press finishes the activity. The second press is made on a finishing
		// activity, and the test passes as long as it does not throw.
		assertTrue(activity.isFinishing());
		activity.onBackPressed();
	}

	@Test
	public void aPageShownWithATagIsFoundByItAndReplacedByTheNextOne() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeIndexFragment home = (HomeIndexFragment) FragmentStackHelper.currentFragment(activity);
		// the personal button twice: the second page takes the first one's place
		home.getView().findViewById(R.id.personal).performClick();
		idle();
		home.getView().findViewById(R.id.personal).performClick();
		idle();
		// One goBack from the second personal page lands on home. That holds only if the second
		// click replaced the first page instead of stacking on top of it.
		FragmentStackHelper.goBack(activity);
		idle();
		assertSame(home, FragmentStackHelper.currentFragment(activity));

		PersonalIndexFragment byFragment = new PersonalIndexFragment();
		// Lookup by tag must work both for a page shown by a fragment and for one placed by the
		// helper.
		home.showFragment(byFragment, PersonalIndexFragment.TAG);
		idle();
		assertSame(byFragment, FragmentStackHelper.findFragmentByTag(activity, PersonalIndexFragment.TAG));
		PersonalIndexFragment byHelper = new PersonalIndexFragment();
		FragmentStackHelper.replaceFragment(activity, byHelper, "personal2");
		idle();
		assertSame(byHelper, FragmentStackHelper.findFragmentByTag(activity, "personal2"));
	}

	@Test
	public void removingTheTopPageByItsTagShowsThePageUnder() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeIndexFragment home = (HomeIndexFragment) FragmentStackHelper.currentFragment(activity);
		home.getView().findViewById(R.id.personal).performClick();
		idle();
		PersonalIndexFragment personal = (PersonalIndexFragment) FragmentStackHelper.currentFragment(activity);
		// Removes the top page by its own tag; home must then be current again and no longer
		// hidden.
		personal.removePage(PersonalIndexFragment.TAG);
		idle();
		assertSame(home, FragmentStackHelper.currentFragment(activity));
		assertFalse(home.isHidden());
	}

	private static void idle() {
		// Runs every task queued on the main looper now, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
