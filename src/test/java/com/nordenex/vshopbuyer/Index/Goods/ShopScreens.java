package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.business.CartManager;

import com.nordenex.vshopbuyer.login.LoginFragment;
import android.os.Looper;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Test helpers for the goods detail and cart screens: finding views, logging in, opening goods from the feed. */
public final class ShopScreens {
	/**
	 * Static helpers only.
	 */
	private ShopScreens() {
	}

	/** The cart singleton outlives an app start in one test JVM: starts each test with the empty state a fresh process has. */
	public static void forgetCart() {
		CartManager.getInstance().setCartNum("0");
		CartManager.getInstance().getCartSections().clear();
		CartManager.getInstance().setCacheKey("");
	}

	/** Lays the window out again (rows of lists appear only after a layout pass) and returns the views that match. */
	public static List<View> find(MainActivity activity, Predicate<View> what) {
		// The window is measured and laid out at the full display size on each call, so rows bound
		// since the last pass can be found.
		View decor = activity.getWindow().getDecorView();
		android.graphics.Point size = new android.graphics.Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		decor.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, size.x, size.y);
		List<View> out = new ArrayList<>();
		collect(decor, what, out);
		return out;
	}

	/**
	 * Depth-first with parents before their children. A view that is not VISIBLE is skipped with
	 * its whole subtree, so hidden rows never match.
	 */
	private static void collect(View v, Predicate<View> what, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (what.test(v)) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), what, out);
			}
		}
	}

	public static List<View> byId(MainActivity activity, int id) {
		return find(activity, v -> v.getId() == id);
	}

	public static View text(MainActivity activity, String text) {
		// Returns null rather than failing, so callers can assert on absence too.
		List<View> hits = find(activity, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
		return hits.isEmpty() ? null : hits.get(0);
	}

	/** Logs in as the seed user 13800000001 the way LoginFragment does. */
	public static void login() {
		// TestSupport.login returns null when the server refuses the phone and password.
		org.junit.Assert.assertNotNull("login", TestSupport.login("13800000001", "123456"));
	}

	/** On the login screen the app opened: types the seed user's phone and password, taps 登录 and waits out the listener's delay. */
	public static void loginOnScreen(MainActivity activity) {
		loginOnScreen(activity, "13800000001");
	}

	public static void loginOnScreen(MainActivity activity, String phone) {
		// The fragment can be current before its login button is laid out, so both are awaited.
		TestSupport.waitUntil("login screen", () -> FragmentStackHelper.currentFragment(activity) instanceof LoginFragment
				&& !byId(activity, R.id.login).isEmpty());
		((TextView) byId(activity, R.id.phone).get(0)).setText(phone);
		((TextView) byId(activity, R.id.pwd).get(0)).setText("123456");
		byId(activity, R.id.login).get(0).performClick();
		TestSupport.waitUntil("logged in", AppContext::isLoggedIn);
		// The 400 ms covers the delay the login listener waits before leaving the login screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		TestSupport.waitUntil("login screen gone", () -> !(FragmentStackHelper.currentFragment(activity) instanceof LoginFragment));
	}

	/** Home screen → goods tab → taps the first goods of the feed (seed goods 201, 北欧陶瓷马克杯); waits for its detail. */
	public static GoodsDetailFragment openGoodsFromFeed(MainActivity activity) {
		// The sm tab shows the goods feed, page 4 of the home pager.
		byId(activity, R.id.sm).get(0).performClick();
		// Only goods cells that are bound to an item carry a RecommendList.List tag.
		Predicate<View> goodsCell = v -> v.getId() == R.id.click_view1 && v.getTag() instanceof RecommendList.List;
		TestSupport.waitUntil("goods feed", () -> find(activity, goodsCell).size() > 0);
		find(activity, goodsCell).get(0).performClick();
		// Waits for the adapter and its goods, so callers can read adapter.getGoods() without a
		// null check.
		TestSupport.waitUntil("goods detail", () -> FragmentStackHelper.currentFragment(activity) instanceof GoodsDetailFragment
				&& ((GoodsDetailFragment) FragmentStackHelper.currentFragment(activity)).adapter != null
				&& ((GoodsDetailFragment) FragmentStackHelper.currentFragment(activity)).adapter.getGoods() != null);
		return (GoodsDetailFragment) FragmentStackHelper.currentFragment(activity);
	}

}
