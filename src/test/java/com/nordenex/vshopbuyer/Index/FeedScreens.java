package com.nordenex.vshopbuyer.Index;

import com.nordenex.vshopbuyer.TestSupport;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the home feeds, seller and shop tests: pages of the home pager, list rows, pulling and scrolling lists. */
final class FeedScreens {
	private FeedScreens() {
	}

	static HomeIndexFragment home(MainActivity activity) {
		return (HomeIndexFragment) FragmentStackHelper.currentFragment(activity);
	}

	/** Home pager page i: 0-3 the video channels "0","3","1","2", 4 the goods feed. */
	static Fragment page(MainActivity activity, int i) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
	}

	static RefreshListView list(Fragment f) {
		View list = f.getView().findViewById(R.id.listView);
		// Some screens use the id listView and others list_view; the first one found is used.
		return (RefreshListView) (list != null ? list : f.getView().findViewById(R.id.list_view));
	}

	/** The screen's own adapter, without the list's header and footer. */
	static ListAdapter rows(RefreshListView list) {
		ListAdapter adapter = list.getAdapter();
		// The list wraps its adapter when it has a header or footer, so the wrapper is removed to
		// count only real rows.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static int rowCount(Fragment f) {
		ListAdapter adapter = rows(list(f));
		// A list with no adapter counts as 0 rows.
		return adapter == null ? 0 : adapter.getCount();
	}

	static View row(Fragment f, int i) {
		RefreshListView list = list(f);
		// Passing null as the convert view builds a fresh row each time.
		return rows(list).getView(i, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Measures and lays out the window as a 1080x1920 screen would. */
	static void layout(MainActivity activity) {
		View decor = activity.getWindow().getDecorView();
		// EXACTLY forces the decor view to the full 1080 by 1920 size.
		decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 1080, 1920);
	}

	/** Lays the window out and checks that the page's 返回 and 更多 start below the status-bar placeholder. */
	static void assertHeaderClearsTopView(MainActivity activity, Fragment page) {
		layout(activity);
		View topView = page.getView().findViewById(R.id.top_view);
		assertTrue("placeholder has a height", topView.getHeight() > 0);
		int[] bar = new int[2];
		topView.getLocationInWindow(bar);
		for (int id : new int[]{R.id.back, R.id.more}) {
			int[] word = new int[2];
			page.getView().findViewById(id).getLocationInWindow(word);
			// Example: a placeholder at y=0 with height 75 means each button's top must be at y 75
			// or more.
			assertTrue("covered by the placeholder: " + text(page.getView(), id), word[1] >= bar[1] + topView.getHeight());
		}
	}

	/** Scrolls the list to its end and lets it come to rest there, as a fling to the bottom does. */
	static void scrollToEnd(MainActivity activity, RefreshListView list) {
		layout(activity);
		// A layout pass after setSelection makes the position take effect before the scroll.
		list.setSelection(list.getCount() - 1);
		layout(activity);
		list.scrollListBy(list.getHeight());
		layout(activity);
		// Reporting the idle state is what the end of a real fling does, and the scroll listeners
		// act on it.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Drags the list down by three header heights from the top and lets go. */
	static void pullDown(MainActivity activity, RefreshListView list) {
		layout(activity);
		list.setSelection(0);
		layout(activity);
		// Example: at density 1 the header is 65 px, so the drag is 3 × 65 × 2 = 390 px; at
		// density 2 it is 780 px.
		int drag = 3 * Math.round(65 * list.getResources().getDisplayMetrics().density) * 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int step = 1; step <= 4; step++) {
			// Four moves, each a quarter of the drag and 20 ms apart, then the release at full
			// distance at 100 ms.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, 100, 100 + drag * step / 4f, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100 + drag, 0));
	}

	/** Lets the header animations of the refresh lists run out. */
	static void settle() {
		// 500 ms of main-looper time for the header animations to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static Fragment top(MainActivity activity) {
		return FragmentStackHelper.currentFragment(activity);
	}

	/** Finds a shown TextView with exactly this text, after a layout pass. */
	static TextView shownText(MainActivity activity, String text) {
		layout(activity);
		return findText(activity.getWindow().getDecorView(), text);
	}

	private static TextView findText(View v, String text) {
		// A view that is not visible hides its whole subtree, so none of its children are
		// searched.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares the text even when it is not a String, such as styled text.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView hit = findText(g.getChildAt(i), text);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	/** The home video feed's row of this video: its click view. */
	static View videoRow(MainActivity activity, String videoId) {
		Fragment feed = page(activity, 0);
		for (int i = 0; i < rowCount(feed); i++) {
			View click = row(feed, i).findViewById(R.id.click_view);
			// Only rows whose click view is tagged with this id match, and null is returned if
			// none does.
			if (videoId.equals(click.getTag())) {
				return click;
			}
		}
		return null;
	}

	/** The menu the more button of the seller or shop page showed. */
	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String clipboard() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// This throws if nothing has been copied yet.
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** Logs the seed user 13800000001 in as LoginFragment and its callback do. */
	static void logIn() {
		org.junit.Assert.assertNotNull("login", TestSupport.login("13800000001", "123456"));
	}
}
