/*
 * Robolectric tests of the goods detail page, opened from the home feed through ShopScreens
 * against the server that TestSupport provides. Tests find views through ShopScreens and run
 * posted work with tap and later. They wait with TestSupport.waitUntil for results that come from
 * the server. They cover the order of the list sections, the fading title bar, comment paging by
 * pulling up, video playback by network type, collecting, contacting the seller, the shop footer,
 * related goods, the more popup, the cart badge, the size and quantity sheet, and leaving with
 * back.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.Index.shop.ShopFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ShareDialog;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.login.LoginFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
	/**
	 * Built afresh in setUp for each test.
	 */
	MainActivity activity;

	@Before
	public void setUp() {
		// The server reset and forgetCart run before the activity is built, so each test's
		// activity starts against them.
		TestSupport.server().reset();
		ShopScreens.forgetCart();
		// Registers the goods video URL with ShadowMediaPlayer, which needs known media for a data
		// source. MediaInfo(5000, 0) is a 5000 ms clip with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestSupport.server().baseUrl() + "/video/sample.mp4"),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private View one(int id) {
		List<View> hits = ShopScreens.byId(activity, id);
		// Fails with the missing id in the message, instead of an index error, when no view has
		// that id.
		assertFalse("no view " + id, hits.isEmpty());
		return hits.get(0);
	}

	private void tap(int id) {
		one(id).performClick();
		// Runs the work the click posted to the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Object top() {
		return FragmentStackHelper.currentFragment(activity);
	}

	private static void later(long ms) {
		// Moves the main looper clock forward by ms and runs whatever falls due, reaching delayed
		// tasks that idle alone leaves waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void goodsDetailShowsItsSectionsInOrder() {
		GoodsDetailFragment fragment = ShopScreens.openGoodsFromFeed(activity);
		TestSupport.waitUntil("related goods", () -> fragment.adapter.getRelativeGoods().size() > 0);
		assertEquals("北欧陶瓷马克杯", ((TextView) one(R.id.title_text_view)).getText().toString());
		assertNotNull(ShopScreens.text(activity, "￥39.00"));
		assertNotNull(ShopScreens.text(activity, "包邮"));
		// Brings the description row into the list so its text can be found.
		fragment.mRecyclerView.scrollToPosition(2);
		assertNotNull(ShopScreens.text(activity, "手工上釉，容量350ml"));
		// video, brief, desc, 2 pictures, related header, 3 other goods of the shop, shop footer, comment header, empty footer
		GoodsDetailAdapter.ItemType[] types = GoodsDetailAdapter.ItemType.values();
		StringBuilder order = new StringBuilder();
		// getItemViewType returns an ItemType ordinal, so indexing values() with it turns each row
		// into its name.
		for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
			order.append(types[fragment.adapter.getItemViewType(i)]).append(' ');
		}
		assertEquals("Video Brief Desc Image Image RelativeHeader Relative Relative Relative RelativeFooter CommentHeader EmptyFooter ",
				order.toString());
		// The goods being shown must not appear among its own related goods.
		for (Object g : fragment.adapter.getRelativeGoods()) {
			assertFalse("北欧陶瓷马克杯".equals(((com.nordenex.vshopbuyer.Model.Receive.Goods.Goods) g).title));
		}
	}

	@Test
	public void titleBarFadesInOnScroll() {
		GoodsDetailFragment fragment = ShopScreens.openGoodsFromFeed(activity);
		// The bar title starts fully transparent.
		assertEquals(0f, fragment.barTitleTextView.getAlpha(), 0.001f);
		ShopScreens.find(activity, v -> false);
		// A 5000 px scroll must be enough for the title to reach full opacity and for the bar line
		// to show.
		fragment.mRecyclerView.scrollBy(0, 5000);
		assertEquals(1f, fragment.barTitleTextView.getAlpha(), 0.001f);
		assertEquals(View.VISIBLE, fragment.barLineView.getVisibility());
	}

	/** Pulls the list up past the footer's trigger distance once it is scrolled to its end. */
	private void pullUp(GoodsDetailFragment fragment) {
		RecyclerView list = fragment.mRecyclerView;
		// Brings the last row into place first, because the pull counts only at the end of the
		// list.
		list.scrollToPosition(fragment.adapter.getItemCount() - 1);
		ShopScreens.find(activity, v -> false);
		View layout = fragment.swipeRefreshLayout;
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		// Touches down 5 px above the layout's bottom. For a layout 1000 px tall, the finger goes
		// down at 995, moves to 935, then to 5 and lifts, an upward drag of 990 px.
		float bottom = layout.getHeight() - 5;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, bottom - 60, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 5, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 5, 0));
	}

	@Test
	public void pullingUpLoadsCommentsWithRepliesThenSaysAllLoaded() {
		GoodsDetailFragment fragment = ShopScreens.openGoodsFromFeed(activity);
		pullUp(fragment);
		TestSupport.waitUntil("comments", () -> fragment.adapter.getComments().size() > 0);
		// Four comments are expected after the first pull.
		assertEquals(4, fragment.adapter.getComments().size());
		int reply = 0;
		while (fragment.adapter.getItemViewType(reply) != GoodsDetailAdapter.ItemType.CommentReply.ordinal()) reply++;
		fragment.mRecyclerView.scrollToPosition(reply);
		assertNotNull(ShopScreens.text(activity, "[卖家评论]：谢谢支持"));
		fragment.mRecyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
		assertNotNull(ShopScreens.text(activity, "有一点瑕疵"));
		later(1000);
		pullUp(fragment);
		assertEquals("已加载完所有评论", ShadowToast.getTextOfLatestToast());
		// The extra pull added nothing: the count is still 4 after the all-loaded toast.
		assertEquals(4, fragment.adapter.getComments().size());
	}

	@Test
	public void playButtonPlaysTheGoodsVideoAndHidingPausesIt() {
		GoodsDetailFragment fragment = ShopScreens.openGoodsFromFeed(activity);
		SuperVideoPlayer player = (SuperVideoPlayer) fragment.adapter.videoItem.videoPlayer;
		assertEquals("no autoplay on a mobile network", View.GONE, player.getVisibility());
		tap(R.id.play_image_view);
		// Gives the player 100 ms of clock to start; the registered media has no preparation
		// delay.
		later(100);
		assertTrue(player.isPlaying());
		assertEquals(View.GONE, fragment.adapter.videoItem.playImageView.getVisibility());
		// Hiding the page must pause playback, and showing it again must resume it without another
		// tap.
		fragment.onHiddenChanged(true);
		assertFalse(player.isPlaying());
		fragment.onHiddenChanged(false);
		assertTrue(player.isPlaying());
	}

	@Test
	public void videoPlaysByItselfOnWifiOnly() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The active network is set to a connected WiFi network before the page opens, so the page
		// sees WiFi from the start.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		GoodsDetailFragment fragment = ShopScreens.openGoodsFromFeed(activity);
		ShopScreens.find(activity, v -> false);
		later(100);
		// started by itself: the play button gives way to the player
		assertEquals(View.GONE, fragment.adapter.videoItem.playImageView.getVisibility());
		assertEquals(View.VISIBLE, fragment.adapter.videoItem.videoPlayer.getVisibility());
	}

	@Test
	public void collectAndUncollect() {
		// Logs in first; when logged out, the server refuses the collect, as the next test shows.
		ShopScreens.login();
		ShopScreens.openGoodsFromFeed(activity);
		View collect = one(R.id.collect_button);
		assertFalse(collect.isSelected());
		collect.performClick();
		// Polls until the button shows as collected, then reads the toast that came with that
		// change.
		TestSupport.waitUntil("collected", collect::isSelected);
		assertEquals("收藏成功", TestSupport.toast());
		later(100);
		collect.performClick();
		TestSupport.waitUntil("uncollected", () -> !collect.isSelected());
		assertEquals("已取消收藏", TestSupport.toast());
	}

	@Test
	public void collectWhileLoggedOutShowsTheServersRefusal() {
		ShopScreens.openGoodsFromFeed(activity);
		View collect = one(R.id.collect_button);
		collect.performClick();
		// Waits for a toast and for the button to take clicks again, then checks that it never
		// became selected.
		TestSupport.waitUntil("refusal", () -> TestSupport.toast() != null && collect.isClickable());
		assertFalse(collect.isSelected());
	}

	@Test
	public void contactSellerAsksForLoginFirstThenOpensTheChat() {
		ShopScreens.openGoodsFromFeed(activity);
		tap(R.id.service_button);
		TestSupport.waitUntil("login screen", () -> top() instanceof LoginFragment);
		// After the login screen is completed, the chat starts as an activity whose data carries
		// the seller id 101 and the shop name as its title.
		ShopScreens.loginOnScreen(activity);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertNotNull(chat);
		assertEquals("101", chat.getData().getQueryParameter("targetId"));
		assertEquals("北欧家居馆", chat.getData().getQueryParameter("title"));
	}

	@Test
	public void shopFooterOpensTheShop() {
		GoodsDetailFragment fragment = ShopScreens.openGoodsFromFeed(activity);
		TestSupport.waitUntil("related goods", () -> fragment.adapter.getRelativeGoods().size() > 0);
		((RecyclerView) one(R.id.recycler_view)).scrollToPosition(fragment.adapter.getItemCount() - 1);
		View name = ShopScreens.text(activity, "北欧家居馆");
		((View) name.getParent()).performClick();
		TestSupport.waitUntil("shop page", () -> top() instanceof ShopFragment);
	}

	@Test
	public void relatedGoodsOpensThatGoods() {
		GoodsDetailFragment fragment = ShopScreens.openGoodsFromFeed(activity);
		TestSupport.waitUntil("related goods", () -> fragment.adapter.getRelativeGoods().size() > 0);
		String title = fragment.adapter.getRelativeGoods().get(0).title;
		((RecyclerView) one(R.id.recycler_view)).scrollToPosition(6);
		// Matches the title text only inside a title_text_view, so the same text elsewhere on the
		// page is not picked.
		View cell = ShopScreens.find(activity, v -> v instanceof TextView && title.contentEquals(((TextView) v).getText())
				&& v.getId() == R.id.title_text_view).get(0);
		((View) cell.getParent()).performClick();
		// Waits for a different GoodsDetailFragment on top whose goods have loaded, since a new
		// page fills its adapter only later.
		TestSupport.waitUntil("other goods", () -> top() instanceof GoodsDetailFragment && top() != fragment
				&& ((GoodsDetailFragment) top()).adapter != null && ((GoodsDetailFragment) top()).adapter.getGoods() != null);
		assertEquals(title, ((GoodsDetailFragment) top()).adapter.getGoods().title);
	}

	private View popupItem(int id) {
		// The application's latest popup must still be showing; its content view holds the menu
		// items.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	@Test
	public void morePopupGoesHomeToTheCartOrShares() {
		ShopScreens.login();
		ShopScreens.openGoodsFromFeed(activity);
		tap(R.id.bar_more_button);
		// When logged in, the cart item is visible in the menu.
		assertEquals(View.VISIBLE, popupItem(R.id.cart).getVisibility());
		popupItem(R.id.share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof ShareDialog);
		assertTrue(share.isShowing());
		UMShareAPI.resetTest();
		share.findViewById(R.id.wechat).performClick();
		Goods goods = ((GoodsDetailFragment) top()).adapter.getGoods();
		ShareAction sent = ShareAction.getLastShareForTest();
		// The share that was sent carries the goods title, with its coverS image as media.
		assertEquals(goods.title, sent.getTitle());
		assertEquals(goods.coverS, sent.getMedia());

		later(100);
		tap(R.id.bar_more_button);
		popupItem(R.id.cart).performClick();
		TestSupport.waitUntil("cart", () -> top() instanceof CartListFragment);

		// Goes back from the cart to the same goods page before using the popup's home item.
		FragmentStackHelper.goBack(activity);
		TestSupport.waitUntil("goods again", () -> top() instanceof GoodsDetailFragment);
		later(100);
		tap(R.id.bar_more_button);
		popupItem(R.id.home).performClick();
		TestSupport.waitUntil("home", () -> top() instanceof HomeIndexFragment);
	}

	@Test
	public void cartButtonAsksForLoginFirstAndShowsTheCount() {
		ShopScreens.openGoodsFromFeed(activity);
		tap(R.id.bar_cart_button);
		TestSupport.waitUntil("login screen", () -> top() instanceof LoginFragment);
		ShopScreens.loginOnScreen(activity);
		TestSupport.waitUntil("cart", () -> top() instanceof CartListFragment);
		FragmentStackHelper.goBack(activity);
		TestSupport.waitUntil("back on goods", () -> top() instanceof GoodsDetailFragment);
		// After login the cart count becomes 3, and the page's badge must show that text.
		TestSupport.waitUntil("count", () -> "3".equals(CartManager.getInstance().getCartNum()));
		assertNotNull("badge", ShopScreens.text(activity, "3"));
	}

	private Dialog openSheet() {
		tap(R.id.put_cart_button);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet instanceof com.nordenex.vshopbuyer.Index.VideoPage.Goods.GoodsSkuDialog);
		// Each poll also moves the clock 200 ms, so delayed work of the sheet runs while the test
		// waits for its size options.
		TestSupport.waitUntil("goods in sheet", () -> {
			later(200);
			return ((android.view.ViewGroup) sheet.findViewById(R.id.attr_layout)).getChildCount() > 0;
		});
		return sheet;
	}

	@Test
	public void putInCartThroughTheSizeAndQuantitySheet() {
		ShopScreens.login();
		// Waits for the starting count of 3, so that the final 5 is 3 plus the 2 put in.
		TestSupport.waitUntil("count", () -> "3".equals(CartManager.getInstance().getCartNum()));
		ShopScreens.openGoodsFromFeed(activity);
		Dialog sheet = openSheet();
		android.view.ViewGroup attrs = sheet.findViewById(R.id.attr_layout);
		attrs.getChildAt(1).performClick(); // 灰色, 5 in stock
		assertEquals("5", ((TextView) sheet.findViewById(R.id.stocks)).getText().toString());
		sheet.findViewById(R.id.add).performClick();
		// One add from the starting quantity of 1.
		assertEquals("2", ((TextView) sheet.findViewById(R.id.num)).getText().toString());
		sheet.findViewById(R.id.shop_cart).performClick();
		TestSupport.waitUntil("count", () -> "5".equals(CartManager.getInstance().getCartNum()));
		assertNotNull("badge", ShopScreens.text(activity, "5"));
	}

	@Test
	public void sheetKeepsQuantityWithinOneAndStockAndWantsASize() {
		ShopScreens.login();
		ShopScreens.openGoodsFromFeed(activity);
		Dialog sheet = openSheet();
		TextView num = sheet.findViewById(R.id.num);
		sheet.findViewById(R.id.reduce).performClick();
		// Reduce at 1 leaves 1, the lower bound.
		assertEquals("1", num.getText().toString());
		sheet.findViewById(R.id.shop_cart).performClick(); // no size chosen: nothing is sent
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sheet.isShowing());
		((android.view.ViewGroup) sheet.findViewById(R.id.attr_layout)).getChildAt(1).performClick();
		// From 1, eight adds would give 9, but the count stops at the 5 in stock.
		for (int i = 0; i < 8; i++) {
			sheet.findViewById(R.id.add).performClick();
		}
		assertEquals("5", num.getText().toString());
		// Nothing was sent to the cart, so the count is still the 3 the user had after login.
		assertEquals("3", CartManager.getInstance().getCartNum());
	}

	@Test
	public void putInCartWhileLoggedOutAsksForLogin() {
		ShopScreens.openGoodsFromFeed(activity);
		Dialog sheet = openSheet();
		sheet.findViewById(R.id.shop_cart).performClick();
		TestSupport.waitUntil("login screen", () -> top() instanceof LoginFragment);
		// The sheet is closed once the login screen opens.
		assertFalse(sheet.isShowing());
	}

	@Test
	public void backLeavesTheGoods() {
		ShopScreens.openGoodsFromFeed(activity);
		tap(R.id.bar_back_button);
		TestSupport.waitUntil("home", () -> top() instanceof HomeIndexFragment);
	}
}
