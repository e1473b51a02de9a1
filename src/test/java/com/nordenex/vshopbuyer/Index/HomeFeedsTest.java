/*
 * Drives the home screen in Robolectric against the stub server, using FeedScreens helpers to
 * reach pager pages, their rows and their lists. Each test resets the server, builds MainActivity
 * with start() and waits on exact row counts rather than sleeping. StubServer.setFailing switches
 * the server to failing replies, and tearDown clears it again. The tests cover tab switching,
 * load-more by scrolling to the end, pull-to-refresh, the error and retry views, the cached pages
 * shown before a reply, and the cart badge following the login state.
 */
package com.nordenex.vshopbuyer.Index;

import com.nordenex.vshopbuyer.TestSupport;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.Widget.BadgeView;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.nordenex.vshopbuyer.Index.FeedScreens.list;
import static com.nordenex.vshopbuyer.Index.FeedScreens.page;
import static com.nordenex.vshopbuyer.Index.FeedScreens.row;
import static com.nordenex.vshopbuyer.Index.FeedScreens.rowCount;
import static com.nordenex.vshopbuyer.Index.FeedScreens.text;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home screen: its tabs, the four video channels and the goods feed from RECOMMEND_LIST, and the cart badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest {
	/**
	 * Pager indexes: 0 is the first video channel page, and 4 is the goods feed, the item the sm
	 * tab selects in the first test.
	 */
	private static final int VIDEO0 = 0;
	private static final int GOODS = 4;

	/**
	 * Kept so a test can take the activity through pause, stop and destroy and then build a fresh
	 * one with start().
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// Puts the stub server back to its seed data, so a login or a load in one test cannot
		// change another test's counts.
		server().reset();
	}

	@After
	public void tearDown() {
		// Runs even after a failed assertion, so a test that turned failing on cannot leave the
		// next test without replies.
		StubServer.setFailing(false);
	}

	/**
	 * setup() takes the activity through create, start and resume, so the pages begin loading at
	 * once; a test that needs the first load to fail sets the flag before calling this.
	 */
	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Waits until the count equals rows exactly, not at least, so pass the count the page settles
	 * on.
	 */
	private void waitRows(int page, int rows) {
		waitUntil("page " + page + " with " + rows + " rows", () -> rowCount(page(activity, page)) == rows);
	}

	/**
	 * Looks up a part of the page's progress view, where the error view and its retry button live.
	 */
	private View progressPart(int page, int id) {
		return page(activity, page).getView().findViewById(R.id.progress_view).findViewById(id);
	}

	/**
	 * Each tab click moves the pager (rm to 1, sm to 4, tj back to 0). Then all five pages must
	 * show their first page, and a goods row must hold two goods, title1 and title2.
	 */
	@Test
	public void homeShowsItsTabsAndBothFeedsFromTheServer() {
		start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		activity.findViewById(R.id.rm).performClick();
		assertEquals(1, pager.getCurrentItem());
		activity.findViewById(R.id.sm).performClick();
		assertEquals(4, pager.getCurrentItem());
		activity.findViewById(R.id.tj).performClick();
		assertEquals(0, pager.getCurrentItem());

		// Pages of 6 rows: channels "0","3","1","2" hold 8, 3, 3 and 2 videos, the goods feed 8 goods, two a row.
		waitRows(0, 6);
		waitRows(1, 3);
		waitRows(2, 3);
		waitRows(3, 2);
		waitRows(GOODS, 3);
		View video = row(page(activity, VIDEO0), 0);
		assertEquals("一只杯子的早晨", text(video, R.id.title));
		assertEquals("北欧家居", text(video, R.id.title1));
		assertTrue(text(video, R.id.like_num).startsWith("YES "));
		// The video row's click view carries the video id as its tag.
		assertEquals("1001", video.findViewById(R.id.click_view).getTag());
		View goods = row(page(activity, GOODS), 0);
		assertEquals("北欧陶瓷马克杯", text(goods, R.id.title1));
		assertEquals("39.00", text(goods, R.id.sale_price1));
		assertEquals("纯棉T恤", text(goods, R.id.title2));
		// Once rows are in, the whole loading overlay is gone, not just its spinner.
		assertEquals(View.GONE, page(activity, VIDEO0).getView().findViewById(R.id.progress_view).getVisibility());
	}

	@Test
	public void loadMoreAppendsTheNextPageAndPullToRefreshStartsOver() {
		start();
		waitRows(VIDEO0, 6);
		FeedScreens.scrollToEnd(activity, list(page(activity, VIDEO0)));
		waitRows(VIDEO0, 8);
		assertEquals("桌面整理", text(row(page(activity, VIDEO0), 6), R.id.title));
		FeedScreens.settle();
		FeedScreens.pullDown(activity, list(page(activity, VIDEO0)));
		waitRows(VIDEO0, 6);

		waitRows(GOODS, 3);
		FeedScreens.scrollToEnd(activity, list(page(activity, GOODS)));
		waitRows(GOODS, 4);
		assertEquals("香薰蜡烛", text(row(page(activity, GOODS), 3), R.id.title1));
		assertEquals("双肩包", text(row(page(activity, GOODS), 3), R.id.title2));
		FeedScreens.settle();
		FeedScreens.pullDown(activity, list(page(activity, GOODS)));
		waitRows(GOODS, 3);
	}

	@Test
	public void aFailedLoadMoreKeepsTheRowsAndCanBeTriedAgain() {
		start();
		waitRows(VIDEO0, 6);
		waitRows(GOODS, 3);
		StubServer.setFailing(true);
		FeedScreens.scrollToEnd(activity, list(page(activity, VIDEO0)));
		FeedScreens.scrollToEnd(activity, list(page(activity, GOODS)));
		waitUntil("error toast", () -> TestSupport.toast() != null);
		assertEquals(6, rowCount(page(activity, VIDEO0)));
		assertEquals(3, rowCount(page(activity, GOODS)));

		StubServer.setFailing(false);
		FeedScreens.scrollToEnd(activity, list(page(activity, VIDEO0)));
		FeedScreens.scrollToEnd(activity, list(page(activity, GOODS)));
		waitRows(VIDEO0, 8);
		waitRows(GOODS, 4);
	}

	@Test
	public void aFailingServerShowsTheRetryViewAndRetryLoads() {
		// Set before start() so the very first load fails, and each page shows the error view
		// inside progress_view instead of rows.
		StubServer.setFailing(true);
		start();
		waitUntil("retry views", () -> progressPart(VIDEO0, R.id.error_view).getVisibility() == View.VISIBLE
				&& progressPart(GOODS, R.id.error_view).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, progressPart(VIDEO0, R.id.try_again).getVisibility());
		assertEquals(0, rowCount(page(activity, VIDEO0)));

		StubServer.setFailing(false);
		// Each page has its own retry button; the goods page failed too, so both are tapped.
		progressPart(VIDEO0, R.id.try_again).performClick();
		progressPart(GOODS, R.id.try_again).performClick();
		waitRows(VIDEO0, 6);
		waitRows(GOODS, 3);
		assertEquals(View.GONE, page(activity, VIDEO0).getView().findViewById(R.id.progress_view).getVisibility());
		assertEquals(View.GONE, page(activity, GOODS).getView().findViewById(R.id.progress_view).getVisibility());
	}

	@Test
	public void theCachedPageShowsBeforeTheReply() {
		start();
		waitRows(VIDEO0, 6);
		FeedScreens.scrollToEnd(activity, list(page(activity, VIDEO0)));
		waitRows(VIDEO0, 8);
		waitRows(GOODS, 3);
		// Both pages are loaded, with channel 0 at 8 rows, before the activity is destroyed, so
		// these are the pages the next start shows from the cache.
		controller.pause().stop().destroy();

		// The next start gets no reply: the pages shown are the ones cached when the screen went away.
		StubServer.setFailing(true);
		// Right after start, before any reply, the cached 8 and 3 rows already show without the
		// loading overlay; the failed reply then only toasts and leaves them.
		start();
		assertEquals(8, rowCount(page(activity, VIDEO0)));
		assertEquals(3, rowCount(page(activity, GOODS)));
		assertEquals(View.GONE, page(activity, VIDEO0).getView().findViewById(R.id.progress_view).getVisibility());
		waitUntil("error toast", () -> TestSupport.toast() != null);
		assertEquals(8, rowCount(page(activity, VIDEO0)));
		assertEquals(View.GONE, page(activity, VIDEO0).getView().findViewById(R.id.progress_view).getVisibility());

		StubServer.setFailing(false);
		// With the server back, pull-to-refresh replaces the 8 cached rows with page one's 6.
		FeedScreens.pullDown(activity, list(page(activity, VIDEO0)));
		waitRows(VIDEO0, 6);
	}

	@Test
	public void theCartBadgeShowsTheServersCartCount() {
		start();
		FeedScreens.logIn();
		ViewGroup cart = (ViewGroup) activity.findViewById(R.id.cart);
		// The badge is found as the BadgeView child of the cart tab, not by id.
		BadgeView badge = null;
		for (int i = 0; i < cart.getChildCount(); i++) {
			if (cart.getChildAt(i) instanceof BadgeView) badge = (BadgeView) cart.getChildAt(i);
		}
		assertNotNull(badge);
		final BadgeView shown = badge;
		// The seed user has 1 + 2 goods in the cart.
		waitUntil("badge 3", () -> shown.getVisibility() == View.VISIBLE && "3".contentEquals(shown.getText()));

		// Logging out through the global value must hide the badge rather than leave the old
		// count.
		AppContext.getInstance().getGlobalValue().logout();
		waitUntil("badge hidden", () -> shown.getVisibility() != View.VISIBLE);
	}
}
