/*
 * Drives the seller page inside a running MainActivity. Each test reaches it from the home feed by
 * opening video 1001 and tapping R.id.user on the video page. The tests then check the profile
 * text, the video list and its paging, the more menu's share, cart and home entries, and the retry
 * path when StubServer fails. setUp resets the server, registers the sample video's media info so
 * the video page can bind its player, and builds the activity. tearDown clears the static failing
 * flag.
 */
package com.nordenex.vshopbuyer.Index;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.nordenex.vshopbuyer.Index.VideoPage.VideoDetailFragment;
import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.Index.seller.SellerFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.api.ApiUrls;
import com.nordenex.vshopbuyer.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.nordenex.vshopbuyer.Index.FeedScreens.rowCount;
import static com.nordenex.vshopbuyer.Index.FeedScreens.top;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The seller page, opened from the seller's name on the video page: profile, videos, more menu. */
@RunWith(RobolectricTestRunner.class)
public class SellerPageTest {
	/**
	 * Built again in every setUp, so each test walks its own fragment stack from the home feed.
	 */
	private MainActivity activity;

	@Before
	public void setUp() {
		server().reset();
		// Gives the sample video's data source a 30000 ms duration. ShadowMediaPlayer needs media
		// info for a data source before a player can use it, and openSeller waits for the video
		// page's video view.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiUrls.BASE_URL + "/video/sample.mp4"),
				new ShadowMediaPlayer.MediaInfo(30000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Runs even after a failed assertion, because setFailing is static and would otherwise
		// carry over into the next test's requests.
		StubServer.setFailing(false);
	}

	/** Opens video 1001 (seller 101) from the home feed, then taps the seller on the video page. */
	private Fragment openSeller() {
		// The feed fills asynchronously, so wait until the row tagged 1001 exists, then look it up
		// again to click it.
		waitUntil("feed row", () -> FeedScreens.videoRow(activity, "1001") != null);
		FeedScreens.videoRow(activity, "1001").performClick();
		waitUntil("video page", () -> top(activity) instanceof VideoDetailFragment
				&& ((VideoDetailFragment) top(activity)).getVideoView() != null);
		// The user view on the video page leads to the seller. The wait also requires the seller
		// fragment's view, so callers can call findViewById on it at once.
		top(activity).getView().findViewById(R.id.user).performClick();
		waitUntil("seller page", () -> top(activity) instanceof SellerFragment && top(activity).getView() != null);
		return top(activity);
	}

	@Test
	public void sellerPageShowsTheProfileAndVideosWithLoadMore() {
		// With three rows per page, the first load shows three of the seller's four videos and
		// leaves one for the load-more step below. video_count reads 4 because it is the total,
		// not the page.
		server().setPageRows(3);
		Fragment seller = openSeller();
		// Profile text and the first page of videos can arrive separately, so the wait needs both
		// before anything is asserted.
		waitUntil("profile and videos", () -> FeedScreens.shownText(activity, "北欧家居") != null && rowCount(seller) == 3);
		assertNotNull(FeedScreens.shownText(activity, "认证商家"));
		assertEquals(View.VISIBLE, seller.getView().findViewById(R.id.vip).getVisibility());
		assertEquals("4", FeedScreens.text(seller.getView(), R.id.video_count));
		assertTrue(FeedScreens.text(FeedScreens.row(seller, 0), R.id.time).startsWith("发布于"));

		// Reaching the list's end asks for the next page: 3 shown + 1 left = 4 rows.
		FeedScreens.scrollToEnd(activity, FeedScreens.list(seller));
		waitUntil("next page", () -> rowCount(seller) == 4);

		// Keeps the video page that is already on the stack, so assertNotSame shows that the row
		// opened a new VideoDetailFragment and did not return to the old one.
		Fragment videoPage = FragmentStackHelper.findFragmentByTag(activity, VideoDetailFragment.TAG);
		FeedScreens.row(seller, 3).performClick();
		waitUntil("video page of the row", () -> top(activity) instanceof VideoDetailFragment);
		assertNotSame(videoPage, top(activity));
	}

	@Test
	public void theMoreMenuSharesOpensTheCartAndGoesHome() {
		Fragment seller = openSeller();
		waitUntil("profile", () -> FeedScreens.shownText(activity, "北欧家居") != null);
		FeedScreens.assertHeaderClearsTopView(activity, seller);

		// The more popup is opened again before each entry is used; the cart step below asserts
		// that a tapped entry closes the menu.
		seller.getView().findViewById(R.id.more).performClick();
		FeedScreens.latestPopup().getContentView().findViewById(R.id.share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.copy_link).performClick();
		assertEquals(ApiUrls.BASE_URL + "/share/user/u101", FeedScreens.clipboard());

		seller.getView().findViewById(R.id.more).performClick();
		PopupWindow menu = FeedScreens.latestPopup();
		menu.getContentView().findViewById(R.id.cart).performClick();
		assertTrue(!menu.isShowing());
		waitUntil("cart", () -> top(activity) instanceof CartListFragment);
		// Popping the cart must restore the same seller fragment instance; the wait compares
		// identity, not type.
		FragmentStackHelper.goBack(activity);
		waitUntil("back on the seller page", () -> top(activity) == seller);

		seller.getView().findViewById(R.id.more).performClick();
		FeedScreens.latestPopup().getContentView().findViewById(R.id.home).performClick();
		waitUntil("home", () -> top(activity) instanceof HomeIndexFragment);
	}

	/**
	 * The video page is opened inline instead of through openSeller, so failing can be switched on
	 * after the video page has loaded and before the seller page asks for its data.
	 */
	@Test
	public void aFailingServerShowsTheRetryViewAndRetryLoadsTheVideos() {
		waitUntil("feed row", () -> FeedScreens.videoRow(activity, "1001") != null);
		FeedScreens.videoRow(activity, "1001").performClick();
		waitUntil("video page", () -> top(activity) instanceof VideoDetailFragment
				&& ((VideoDetailFragment) top(activity)).getVideoView() != null);
		StubServer.setFailing(true);
		top(activity).getView().findViewById(R.id.user).performClick();
		waitUntil("seller page", () -> top(activity) instanceof SellerFragment && top(activity).getView() != null);
		Fragment seller = top(activity);
		View progress = seller.getView().findViewById(R.id.progress_view);
		// The error child inside progress_view turns visible when the seller request fails.
		waitUntil("retry view", () -> progress.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);

		StubServer.setFailing(false);
		// Failing is cleared first, so the retry tap reaches a working server. With no setPageRows
		// call here, the test expects all four videos in one load.
		progress.findViewById(R.id.try_again).performClick();
		waitUntil("videos", () -> rowCount(seller) == 4);
		// After data arrives, the whole progress view goes GONE, not just its error child.
		assertEquals(View.GONE, progress.getVisibility());
	}
}
