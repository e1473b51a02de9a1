/*
 * Tests the shop page, reached from goods detail. A test opens the first item of the home goods
 * feed, scrolls the detail list to its last item until the shop name shows, and taps that row. It
 * then checks the shop header, the goods list and its load-more, the share link, and the retry
 * path. shopRow and tapShopRow are separate steps, so the failing test can find the row while the
 * server still answers and switch failure on only for the tap. setUp resets the server and builds
 * MainActivity; tearDown clears StubServer's static failing flag.
 */
package com.nordenex.vshopbuyer.Index;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.Goods.GoodsDetailFragment;
import com.nordenex.vshopbuyer.Index.shop.ShopFragment;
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

import static com.nordenex.vshopbuyer.Index.FeedScreens.row;
import static com.nordenex.vshopbuyer.Index.FeedScreens.rowCount;
import static com.nordenex.vshopbuyer.Index.FeedScreens.top;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** The shop page, opened from the shop row at the end of goods detail: shop info, its goods, more menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
	/**
	 * Built again in every setUp; all lookups go through this activity's fragment stack.
	 */
	private MainActivity activity;

	@Before
	public void setUp() {
		server().reset();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		StubServer.setFailing(false);
	}

	/** Opens the first goods of the home goods feed (shop 11) and taps its shop at the end of the detail list. */
	private void openGoodsDetail() {
		Fragment goodsFeed = FeedScreens.page(activity, 4);
		// Feed rows load asynchronously, so wait for at least one before tapping click_view1 of
		// row 0.
		waitUntil("goods feed", () -> rowCount(goodsFeed) > 0);
		row(goodsFeed, 0).findViewById(R.id.click_view1).performClick();
		// The type check alone is not enough: detail data arrives after the fragment is on top, so
		// the wait also needs the item title on screen.
		waitUntil("goods detail", () -> top(activity) instanceof GoodsDetailFragment
				&& FeedScreens.shownText(activity, "北欧陶瓷马克杯") != null);
	}

	private View shopRow() {
		RecyclerView detail = (RecyclerView) top(activity).getView().findViewById(R.id.recycler_view);
		// The lambda scrolls again on every poll, because the item count can still grow while
		// detail loads. Rows that were never scrolled to are not bound, so the shop name only
		// shows once the list has reached its end.
		waitUntil("shop row", () -> {
			detail.scrollToPosition(detail.getAdapter().getItemCount() - 1);
			return FeedScreens.shownText(activity, "北欧家居馆") != null;
		});
		// The parent of the TextView showing the shop name is taken as the clickable shop row.
		return (View) FeedScreens.shownText(activity, "北欧家居馆").getParent();
	}

	private void tapShopRow() {
		tapShopRow(shopRow());
	}

	private void tapShopRow(View row) {
		row.performClick();
		// Waits for the shop fragment's view as well as its type, so callers can read its header
		// right away.
		waitUntil("shop page", () -> top(activity) instanceof ShopFragment && top(activity).getView() != null);
	}

	@Test
	public void shopPageShowsItsInfoThenGoodsWithLoadMore() {
		// Three rows per page against the shop's four goods leaves one for the load-more step.
		server().setPageRows(3);
		openGoodsDetail();
		// Kept so the last assertion can show that tapping a shop row opens a new goods detail and
		// does not return to this one.
		Fragment detail = top(activity);
		tapShopRow();
		Fragment shop = top(activity);
		waitUntil("shop goods", () -> rowCount(shop) == 3);
		assertEquals("北欧家居馆", FeedScreens.text(shop.getView(), R.id.name));
		assertEquals("北欧陶瓷马克杯", FeedScreens.text(row(shop, 0), R.id.title));
		assertEquals("￥39.00", FeedScreens.text(row(shop, 0), R.id.price));

		// Scrolling to the end loads the second page: 3 + 1 = 4 rows, and the fourth is the item
		// checked next.
		FeedScreens.scrollToEnd(activity, FeedScreens.list(shop));
		waitUntil("next page", () -> rowCount(shop) == 4);
		assertEquals("香薰蜡烛", FeedScreens.text(row(shop, 3), R.id.title));

		row(shop, 3).performClick();
		waitUntil("goods detail of the row", () -> top(activity) instanceof GoodsDetailFragment
				&& FeedScreens.shownText(activity, "香薰蜡烛") != null);
		assertNotSame(detail, top(activity));
	}

	@Test
	public void theMoreMenuSharesTheShop() {
		openGoodsDetail();
		tapShopRow();
		Fragment shop = top(activity);
		// Without setPageRows, the test expects all four goods on the first load.
		waitUntil("shop goods", () -> rowCount(shop) == 4);
		FeedScreens.assertHeaderClearsTopView(activity, shop);
		shop.getView().findViewById(R.id.more).performClick();
		FeedScreens.latestPopup().getContentView().findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.copy_link).performClick();
		// The copied link is the shop's share URL built on ApiUrls.BASE_URL.
		assertEquals(ApiUrls.BASE_URL + "/share/shop/s11", FeedScreens.clipboard());
	}

	@Test
	public void aFailingServerShowsTheRetryViewAndRetryLoadsTheShop() {
		openGoodsDetail();
		// The row is found before failing is switched on, while the server still answers, so only
		// the shop page's own requests fail.
		View row = shopRow();
		StubServer.setFailing(true);
		tapShopRow(row);
		Fragment shop = top(activity);
		View progress = shop.getView().findViewById(R.id.progress_view);
		waitUntil("retry view", () -> progress.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
		// Both the error view and its try_again button must be visible; the button is what the
		// next step taps.
		assertEquals(View.VISIBLE, progress.findViewById(R.id.try_again).getVisibility());

		StubServer.setFailing(false);
		progress.findViewById(R.id.try_again).performClick();
		waitUntil("shop goods", () -> rowCount(shop) == 4);
		assertEquals(View.GONE, progress.getVisibility());
		// Checking the name as well as the row count shows that retry reloads the shop info, not
		// just its goods.
		assertEquals("北欧家居馆", ((TextView) shop.getView().findViewById(R.id.name)).getText().toString());
	}
}
