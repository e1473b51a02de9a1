/*
 * Runs the "my videos" list against StubServer as a seller: paging, pull refresh, opening a row,
 * retry after a failed first load, and the row bar's delete, share and edit. Every test starts
 * from setUp's reset server, a page size of three and the seller's list already loaded, then
 * drives taps through ReleaseScreens and waits with waitUntil for the asynchronous loads, so
 * assertions follow the rows the adapter holds at that moment.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.TestSupport;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.VideoPage.VideoDetailFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.server.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.nordenex.vshopbuyer.Index.Personal.Release.ReleaseScreens.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "My videos": the paged list, a row's page, and the row bar's delete and share. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
	private MainActivity activity;
	/**
	 * The list page that setUp opened; the failed-load test opens a second page and reads that
	 * one's list instead.
	 */
	private IndexFragment page;
	private RefreshListView list;

	@Before
	public void setUp() {
		// Reset and page size come before start and openMyVideos, so the first list request
		// already uses three rows a page.
		server().reset();
		// Clears the recorded share, so getLastShareForTest in the share test sees only that
		// test's share.
		UMShareAPI.resetTest();
		// the seller's four videos make two pages of three
		server().setPageRows(3);
		activity = start();
		login(SELLER_PHONE);
		page = openMyVideos(activity);
		list = (RefreshListView) list(page);
	}

	/**
	 * Adapter positions count header views, so data row n is item n plus the header count; with
	 * one header, video(0) reads item 1.
	 */
	private MyVideoList.List video(int position) {
		return (MyVideoList.List) list.getAdapter().getItem(position + list.getHeaderViewsCount());
	}

	/** Opens a row's bar and taps one of its buttons. */
	private void tapInBar(int position, int button) {
		// row scrolls the row on screen and lays it out; the idle after the "operation" tap lets
		// the bar open before its button is tapped.
		View row = row(list, position);
		row.findViewById(R.id.operation).performClick();
		idle();
		row.findViewById(button).performClick();
		idle();
	}

	@Test
	public void listPagesRefreshesAndOpensTheVideoPage() {
		assertEquals(3, rows(list));
		assertEquals(video(1).title, text(row(list, 1), R.id.title));
		java.util.Set<String> ids = new java.util.HashSet<>();

		// An idle scroll at the footer asks for the next page; four rows means the second page
		// added the one remaining video.
		scrollToEnd(list);
		waitUntil("second page", () -> rows(list) == 4);
		for (int i = 0; i < 4; i++) {
			ids.add(video(i).id);
		}
		assertEquals("four different videos", 4, ids.size());

		// Refresh goes back to the first page only, so four rows drop to three.
		list.startRefresh();
		waitUntil("refreshed to the first page", () -> rows(list) == 3);

		MyVideoList.List first = video(0);
		row(list, 0).performClick();
		assertTrue(top(activity) instanceof VideoDetailFragment);
		assertEquals(first.id, top(activity).getArguments().getString("id"));
	}

	@Test
	public void failedFirstLoadShowsRetryAndRetryLoads() {
		// Leaving the list makes the next "release video" tap build a new IndexFragment, whose
		// first load then fails.
		FragmentStackHelper.goBack(activity);
		StubServer.setFailing(true);
		tap(activity, R.id.release_video);
		IndexFragment again = (IndexFragment) top(activity);
		View progress = again.getView().findViewById(R.id.progress_view);
		waitUntil("error view", () -> progress.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
		// The new page's list is read, not the list field from setUp.
		assertEquals(0, rows(list(again)));

		StubServer.setFailing(false);
		progress.findViewById(R.id.try_again).performClick();
		waitUntil("loaded on retry", () -> progress.getVisibility() == View.GONE);
		assertEquals(3, rows(list(again)));
	}

	@Test
	public void deleteRemovesTheVideoHereAndOnTheServer() {
		String id = video(0).id;
		tapInBar(0, R.id.delete);
		// The row leaves the list without a reload: three rows become two.
		waitUntil("row removed", () -> rows(list) == 2);
		for (int i = 0; i < rows(list); i++) {
			assertFalse(id.equals(video(i).id));
		}
		// Three videos remain and two are shown, so the next page must bring just the third,
		// giving three distinct rows without the deleted id.
		scrollToEnd(list);
		waitUntil("the next page starts after the removed row", () -> rows(list) == 3);
		java.util.Set<String> ids = new java.util.HashSet<>();
		for (int i = 0; i < 3; i++) {
			ids.add(video(i).id);
		}
		assertEquals("three different videos", 3, ids.size());
		assertFalse(ids.contains(id));
		list.startRefresh();
		// A fresh first page that no longer starts with the deleted id shows the delete reached
		// the server.
		waitUntil("refreshed", () -> rows(list) == 3 && !id.equals(video(0).id));
		scrollToEnd(list);
		// All three remaining videos are already shown, so reaching the end again loads nothing
		// and the count stays three.
		idle();
		waitUntil("no more pages", () -> rows(list) == 3);
	}

	@Test
	public void shareSendsTitleCoverAndShareAddress() {
		MyVideoList.List v = video(0);
		tapInBar(0, R.id.push);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.wechat).performClick();
		idle();
		ShareAction share = ShareAction.getLastShareForTest();
		assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
		assertEquals(v.title, share.getTitle());
		assertEquals(v.coverB, share.getMedia());
		assertEquals(v.shareUrl, share.getTargetUrl());
		// The target URL is checked against both the row's shareUrl and the server's share path
		// for that id.
		assertEquals(StubServer.BASE + "/share/video/" + v.id, share.getTargetUrl());
	}

	@Test
	public void editChangesTitleDescriptionAndCoverThroughUpdateService() throws Exception {
		// The image must exist before the cover picker opens, since pickFirstPhoto taps its first
		// photo.
		addImage("new_cover.png");
		MyVideoList.List v = video(0);
		tapInBar(0, R.id.edit);
		EditVideoFragment edit = (EditVideoFragment) top(activity);
		waitUntil("video info", () -> edit.getView().findViewById(R.id.progress_view).getVisibility() != View.VISIBLE);
		assertEquals(v.title, text(edit.getView(), R.id.title));

		((TextView) edit.getView().findViewById(R.id.title)).setText("新的标题");
		((TextView) edit.getView().findViewById(R.id.description)).setText("新的介绍");
		tap(activity, R.id.change_cover);
		pickFirstPhoto();
		// Saving returns to the list at once; the update itself waits in UpdateService until the
		// test runs it.
		tap(activity, R.id.action_bar_right);
		assertTrue(top(activity) instanceof IndexFragment);

		runStartedService(UpdateService.class);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// One progress notification is posted while the update runs; it is gone once the list
		// shows the new title.
		assertEquals("progress notification", 1, shadowOf(nm).size());
		waitUntil("list refreshed", () -> "新的标题".equals(video(0).title));
		assertEquals("修改成功", TestSupport.toast());
		assertEquals(0, shadowOf(nm).size());
		assertTrue(!v.coverB.equals(video(0).coverB));
		com.google.gson.JsonObject info = videoInfo(v.id);
		assertEquals("新的介绍", info.get("description").getAsString());
		assertTrue(download(info.get("cover_b").getAsString()).length > 0);
	}
}
