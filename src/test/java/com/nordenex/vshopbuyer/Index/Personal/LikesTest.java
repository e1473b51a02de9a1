/*
 * Runs the collection checks again for liked videos. setUp likes seven videos through LikeApi, so
 * with the seeded like there are eight: a first page of six and a second of two. Tests cover
 * paging, refresh after a removed like, opening a video, a view recreation that must not repeat
 * rows, and swipe delete checked again after reopening.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import android.view.View;

import com.nordenex.vshopbuyer.Index.Personal.likes.LikesFragment;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoDetailFragment;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.LikeApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nordenex.vshopbuyer.Index.Personal.SocialTestKit.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LikesTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		server().reset();
		activity = start();
		login(PHONE);
		// The seed likes video 1002; seven more make two pages of six.
		for (String id : new String[]{"1001", "1003", "1004", "1005", "1006", "1007", "1008"}) {
			await(cb -> LikeApi.addLike(id, 1, cb));
		}
	}

	private RefreshListView openLikes() {
		openPersonal(activity);
		LikesFragment f = clickTo(activity, R.id.yes_video, LikesFragment.class);
		waitUntil("first page", () -> f.getView().findViewById(R.id.progress_view).getVisibility() != View.VISIBLE);
		return (RefreshListView) f.getView().findViewById(R.id.listView);
	}

	/**
	 * Counts data rows only; for example, 6 data rows with one header and one footer give an
	 * adapter count of 8 and a result of 6.
	 */
	private static int rows(RefreshListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void likedVideosPageRefreshAndOpenTheVideo() {
		RefreshListView list = openLikes();
		assertEquals(6, rows(list));
		scrollToEnd(list);
		// 6 + 2 = 8 once the second page is in.
		waitUntil("second page", () -> rows(list) == 8);

		await(cb -> LikeApi.removeLike("1008", cb));
		list.startRefresh();
		// A refresh starts again from the first page, without the removed like.
		waitUntil("refreshed", () -> rows(list) == 6);
		for (int i = 0; i < rows(list); i++) {
			assertFalse("帽子合集".equals(text(row(list, i), R.id.title)));
		}

		click(row(list, 0));
		waitUntil("video page", () -> top(activity) instanceof VideoDetailFragment);
	}

	@Test
	public void recreatedViewShowsEachLikeOnce() {
		openLikes();
		// openLikes leaves the likes fragment on top, so it is taken from there to detach and
		// attach.
		LikesFragment f = (LikesFragment) top(activity);
		activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
		activity.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
		waitUntil("first page again", () -> f.getView().findViewById(R.id.progress_view).getVisibility() != View.VISIBLE);
		assertEquals(6, rows((RefreshListView) f.getView().findViewById(R.id.listView)));
	}

	@Test
	public void swipeDeleteRemovesTheLike() {
		RefreshListView list = openLikes();
		View row = row(list, 0);
		String title = text(row, R.id.title);
		click(row.findViewById(R.id.delete));
		// Deleting one of the 6 shown rows leaves 5 on the screen.
		waitUntil("row removed", () -> rows(list) == 5);

		activity.onBackPressed();
		waitUntil("personal", () -> top(activity) instanceof PersonalIndexFragment);
		LikesFragment again = clickTo(activity, R.id.yes_video, LikesFragment.class);
		RefreshListView list2 = (RefreshListView) again.getView().findViewById(R.id.listView);
		// Reopening fetches from the server: 7 likes remain, so the first page is full again with
		// 6, and none has the deleted title.
		waitUntil("reloaded", () -> list2.getAdapter() != null && rows(list2) == 6);
		for (int i = 0; i < rows(list2); i++) {
			assertFalse(title.equals(text(row(list2, i), R.id.title)));
		}
	}
}
