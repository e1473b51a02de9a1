/*
 * Exercises the actions on the video page of video 1001: like, comments, cart, the goods and SKU
 * sheets, share, copy link, report and the seller link. Every test opens the page with
 * VideoPageTestBase.openVideo. Logged-out tests expect LoginFragment on top and return with
 * backToPage; logged-in tests call logIn before openVideo. Several tests check stored state
 * directly through post: the comment count from COMMENT_LIST, likes from VIDEO_INFO and cart_num
 * from CART_SUMMARY. idle only runs tasks already due, while waitTimed and play also move the
 * clock for delayed work.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.TestSupport;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.Goods.GoodsDetailFragment;
import com.nordenex.vshopbuyer.Index.VideoPage.Comment.CommentListDialog;
import com.nordenex.vshopbuyer.Index.VideoPage.Comment.CommentPushDialog;
import com.nordenex.vshopbuyer.Index.VideoPage.Goods.GoodsSkuDialog;
import com.nordenex.vshopbuyer.Index.VideoPage.Goods.VideoGoodsDialog;
import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.Index.seller.SellerFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Widget.DivergeView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.server.StubServer;
import com.nordenex.vshopbuyer.image.api.ApiUrls;
import com.nordenex.vshopbuyer.login.LoginFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPageActionsTest extends VideoPageTestBase {

	/**
	 * Counts data rows only, unwrapping HeaderViewListAdapter so header and footer views are left
	 * out. Returns -1 while no adapter is set, which never equals a count the tests wait for.
	 */
	private static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		return a == null ? -1 : a.getCount();
	}

	/** The icons DivergeView is animating (it keeps them in a private list). */
	private static int floatingIcons(DivergeView view) {
		try {
			// Relies on DivergeView's private field being named "items". If the field is not
			// found, the test fails with an AssertionError instead of reading a wrong count.
			java.lang.reflect.Field f = DivergeView.class.getDeclaredField("items");
			f.setAccessible(true);
			return ((java.util.List<?>) f.get(view)).size();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private String commentCount() {
		String body = post(ApiUrls.COMMENT_LIST, "en_video_id", "1001");
		// Keeps only the digits of "comment_count":"N". If the pattern does not match, replaceAll
		// returns the whole body, so comparisons with "4" or "9" fail instead of throwing. "."
		// does not match line ends, so the body must be on one line.
		return body.replaceAll(".*\"comment_count\":\"(\\d+)\".*", "$1");
	}

	private void backToPage() {
		// idle lets the pop run before the wait checks for the video page on top.
		FragmentStackHelper.goBack(activity);
		idle();
		waitUntil("video page again", () -> page() != null);
	}

	@Test
	public void likeCommentsCartAndAddToCartAskForLoginFirst() {
		openVideo("1001");
		view(R.id.yes).performClick();
		idle();
		assertTrue(current() instanceof LoginFragment);
		// While logged out the tap opens login and the count stays at 35; the logged-in test below
		// goes 35 + 3 = 38.
		assertEquals("35", text(R.id.yes_num));
		backToPage();

		view(R.id.chat).performClick();
		idle();
		assertTrue(current() instanceof LoginFragment);
		backToPage();

		view(R.id.cart).performClick();
		idle();
		assertTrue(current() instanceof LoginFragment);
		backToPage();

		view(R.id.good_list).performClick();
		VideoGoodsDialog goods = (VideoGoodsDialog) latestDialog();
		ListView list = goods.findViewById(R.id.list_view);
		// getView builds a fresh row for position 0 outside the list. Its add_cart click works
		// through the listener the adapter sets.
		list.getAdapter().getView(0, null, list).findViewById(R.id.add_cart).performClick();
		GoodsSkuDialog sku = (GoodsSkuDialog) latestDialog();
		// waitTimed moves the clock, because the SKU sheet fills in through delayed work; a
		// matching title shows the item's data has loaded.
		waitTimed("sku sheet loaded", () -> sku.findViewById(R.id.title) != null && "北欧陶瓷马克杯".equals(((android.widget.TextView) sku.findViewById(R.id.title)).getText().toString()));
		sku.findViewById(R.id.shop_cart).performClick();
		idle();
		// Adding to the cart while logged out opens login and closes both the SKU sheet and the
		// goods sheet.
		assertTrue(current() instanceof LoginFragment);
		assertFalse(sku.isShowing());
		assertFalse(goods.isShowing());
	}

	@Test
	public void likesFloatUpAndAreBatchedIntoOneRequest() {
		logIn();
		openVideo("1001");
		DivergeView diverge = (DivergeView) view(R.id.diverge_view);
		for (int i = 0; i < 3; i++) view(R.id.yes).performClick();
		// Three taps on a count of 35 show 38 at once, before any request is answered.
		assertEquals("38", text(R.id.yes_num));
		// 12 icons for 3 taps means four per tap. The count is read before the clock runs, so none
		// have finished floating away.
		assertEquals("icons floating", 12, floatingIcons(diverge));
		// Waits until the stored likes reach 38. play(1500) then moves the clock further, and the
		// recheck shows no later send changed the stored count.
		waitTimed("likes sent", () -> post(ApiUrls.VIDEO_INFO, "id", "1001").contains("\"likes\":\"38\""));
		play(1500);
		assertTrue(post(ApiUrls.VIDEO_INFO, "id", "1001").contains("\"likes\":\"38\""));
	}

	/** Logs in, adds four comments to video 1001's four and opens its comment list on both pages. */
	private CommentListDialog openCommentsOfTwoPages() {
		logIn();
		String token = AppContext.getInstance().getGlobalValue().getLogin().accessToken;
		for (int i = 0; i < 4; i++) {
			// Comments are written straight to COMMENT_PUSH with the session token, so the video
			// holds 4 + 4 = 8 when the dialog opens.
			post(ApiUrls.COMMENT_PUSH, "access_token", token, "en_video_id", "1001", "comment", "第" + i + "条评论", "show_point", "9");
		}
		openVideo("1001");
		view(R.id.chat).performClick();
		waitUntil("list dialog", () -> latestDialog() instanceof CommentListDialog);
		CommentListDialog dialog = (CommentListDialog) latestDialog();
		RefreshListView list = dialog.findViewById(R.id.list_view);
		// The first page holds 6 of the 8 comments.
		waitUntil("first page", () -> rows(list) == 6);
		// onLoadMore is called directly instead of by scrolling; the last 2 bring the list to 8.
		dialog.onLoadMore();
		waitUntil("second page", () -> rows(list) == 8);
		return dialog;
	}

	@Test
	public void commentListRefreshesLoadsMoreAndPostsAtTheCurrentTime() {
		CommentListDialog dialog = openCommentsOfTwoPages();
		RefreshListView list = dialog.findViewById(R.id.list_view);
		list.startRefresh();
		// Refresh goes back to the first page, so 8 rows drop to 6.
		waitUntil("refreshed", () -> rows(list) == 6);

		page.getVideoView().findViewById(R.id.play).performClick();
		play(3000);
		page.getVideoView().pause();
		// Rounds the paused position to whole seconds: 3000 ms gives 3, 3499 gives 3, 3500 gives
		// 4. Pausing first keeps the position from moving before the comment is sent.
		int expectedPoint = (page.getVideoView().getCurrentPosition() + 500) / 1000;
		dialog.findViewById(R.id.push_comment).performClick();
		CommentPushDialog push = (CommentPushDialog) latestDialog();
		((EditText) push.findViewById(R.id.comment)).setText("很喜欢这个视频");
		push.findViewById(R.id.send).performClick();
		// The stored count goes from 8 to 9.
		waitUntil("comment stored", () -> "9".equals(commentCount()));
		com.google.gson.JsonObject newest = com.google.gson.JsonParser.parseString(post(ApiUrls.COMMENT_LIST, "en_video_id", "1001"))
				.getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
		assertEquals("很喜欢这个视频", newest.get("comment").getAsString());
		assertEquals(expectedPoint, newest.get("show_point").getAsInt());
		// Guards against a stalled player: after 3 s of clock the point must be at least 3, not 0.
		assertTrue(expectedPoint >= 3);
		waitUntil("chat count", () -> "9".equals(text(R.id.chat_num)));
	}

	/** Lays the list's window out and drags the list down past its header, as a finger does. */
	private static void pull(RefreshListView list) {
		View root = list.getRootView();
		// The root is laid out at 1080×1920 so the list has a size before touch events reach it.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		// Six times 65 dp in pixels, e.g. 390 px at density 1.
		int drag = 6 * Math.round(65 * list.getResources().getDisplayMetrics().density);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Four MOVE events 20 ms apart, each a quarter of the drag further down, then UP at the
		// full drag at t + 100.
		for (int step = 1; step <= 4; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, 100, 100 + drag * step / 4f, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100 + drag, 0));
	}

	@Test
	public void aFailedCommentRefreshEndsAndTheListCanBePulledAgain() {
		CommentListDialog dialog = openCommentsOfTwoPages();
		RefreshListView list = dialog.findViewById(R.id.list_view);

		// The toast count is taken before the pull, so any new toast marks the failed refresh.
		int toasts = ShadowToast.shownToastCount();
		StubServer.setFailing(true);
		try {
			pull(list);
			waitUntil("refresh failed", () -> ShadowToast.shownToastCount() > toasts);
		} finally {
			StubServer.setFailing(false);
		}
		// Moves the clock so delayed work after the failed refresh runs before the second pull;
		// the second pull must reload the first page of 6.
		play(1000);
		pull(list);
		waitUntil("refreshed", () -> rows(list) == 6);
	}

	@Test
	public void aClosedVideoPageNoLongerFollowsTheCartCount() {
		openVideo("1001");
		TextView badge = (TextView) view(R.id.cart_num);
		// The badge text is read while the page is open. The same view is checked after the page
		// is closed.
		String shown = badge.getText().toString();
		FragmentStackHelper.goBack(activity);
		idle();
		logIn();
		// After logging in, the cart count held by CartManager must be non-null and not "0" before
		// the closed page's badge is compared.
		waitUntil("cart count", () -> CartManager.getInstance().getCartNum() != null && !"0".equals(CartManager.getInstance().getCartNum()));
		assertEquals(shown, badge.getText().toString());
	}

	@Test
	public void tooShortCommentIsRefused() {
		logIn();
		openVideo("1001");
		view(R.id.chat).performClick();
		waitUntil("list dialog", () -> latestDialog() instanceof CommentListDialog);
		latestDialog().findViewById(R.id.push_comment).performClick();
		CommentPushDialog push = (CommentPushDialog) latestDialog();
		push.findViewById(R.id.send).performClick();
		// An empty comment is refused with this toast, and the dialog stays open.
		assertEquals("评论内存不少于2个字", TestSupport.toast());
		((EditText) push.findViewById(R.id.comment)).setText("好");
		push.findViewById(R.id.send).performClick();
		play(500);
		// The single-character comment is refused too: after 500 ms of clock the stored count is
		// still the 4 seed comments.
		assertEquals("4", commentCount());
		assertTrue(push.isShowing());
	}

	@Test
	public void goodsListOpensDetailAndSkuSheetAddsToCart() {
		logIn();
		openVideo("1001");
		String before = text(R.id.cart_num);
		view(R.id.good_list).performClick();
		VideoGoodsDialog goods = (VideoGoodsDialog) latestDialog();
		ListView list = goods.findViewById(R.id.list_view);
		list.getAdapter().getView(0, null, list).findViewById(R.id.add_cart).performClick();
		GoodsSkuDialog sku = (GoodsSkuDialog) latestDialog();
		waitTimed("sku chips", () -> sku.findViewById(R.id.attr_layout) != null && findText(sku.findViewById(R.id.attr_layout), "白色") != null);
		// Selecting the "白色" chip, then add, raises the quantity from 1 to 2.
		findText(sku.findViewById(R.id.attr_layout), "白色").performClick();
		sku.findViewById(R.id.add).performClick();
		assertEquals("2", ((android.widget.TextView) sku.findViewById(R.id.num)).getText().toString());
		sku.findViewById(R.id.shop_cart).performClick();
		// The badge must change from its value before the add.
		waitTimed("cart badge", () -> !before.equals(text(R.id.cart_num)));
		String cart = post(ApiUrls.CART_SUMMARY, "access_token", AppContext.getInstance().getGlobalValue().getLogin().accessToken);
		// The server's cart_num must equal the number the badge now shows.
		assertTrue(cart, cart.contains("\"cart_num\":\"" + text(R.id.cart_num) + "\""));

		// The goods sheet is shown again before its second row is clicked.
		goods.show();
		// performItemClick with position 1 and id 1 opens goods detail for the second item.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		waitTimed("goods detail", () -> current() instanceof GoodsDetailFragment);
	}

	@Test
	public void shareCopyLinkAndReport() {
		openVideo("1001");
		// Called before sharing, so the ShareAction read back below comes from this test.
		UMShareAPI.resetTest();
		view(R.id.more).performClick();
		PopupWindow more = shadowOf(activity.getApplication()).getLatestPopupWindow();
		more.getContentView().findViewById(R.id.share).performClick();
		Dialog share = latestDialog();
		share.findViewById(R.id.wechat).performClick();
		idle();
		ShareAction sent = ShareAction.getLastShareForTest();
		// Sharing to WeChat sends the video's share URL and its title.
		assertEquals(ApiUrls.BASE_URL + "/share/video/1001", sent.getTargetUrl());
		assertEquals("一只杯子的早晨", sent.getTitle());

		view(R.id.more).performClick();
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share).performClick();
		latestDialog().findViewById(R.id.copy_link).performClick();
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy link puts the same URL into the first clip item.
		assertEquals(ApiUrls.BASE_URL + "/share/video/1001", cm.getPrimaryClip().getItemAt(0).getText().toString());

		view(R.id.more).performClick();
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report).performClick();
		idle();
		assertTrue(current() instanceof ReportFragment);
		View report = current().getView();
		report.findViewById(R.id.action_bar_right).performClick();
		play(500);
		// With the content empty, the send in the action bar is refused and the report page stays
		// on top after 500 ms.
		assertTrue(current() instanceof ReportFragment);
		((EditText) report.findViewById(R.id.content)).setText("内容不实");
		report.findViewById(R.id.action_bar_right).performClick();
		waitUntil("report sent", () -> "举报成功".equals(TestSupport.toast()));
		// After the success toast, the report page closes and the video page is on top again.
		waitUntil("back on the video", () -> page() != null);
	}

	@Test
	public void userOpensSellerPageAndCartOpensCart() {
		logIn();
		openVideo("1001");
		view(R.id.user).performClick();
		idle();
		assertTrue(current() instanceof SellerFragment);
		backToPage();
		view(R.id.cart).performClick();
		// The cart is given 500 ms of clock before it is expected on top.
		play(500);
		assertTrue(current() instanceof CartListFragment);
	}
}
