/*
 * Tests the collected-goods list. setUp logs in and collects seven goods through GoodsRequests, so
 * with the seeded one there are eight collections: a first page of six and a second of two. Rows
 * are counted as the adapter count minus header and footer views, because the refresh list adds
 * both. Tests cover paging, refresh after a cancel, opening a goods row, a detach and attach that
 * must not repeat rows, swipe delete, and the error view with retry while StubServer fails.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import android.view.View;

import com.nordenex.vshopbuyer.Index.Goods.GoodsDetailFragment;
import com.nordenex.vshopbuyer.Index.Personal.collect.CollectFragment;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.GoodsRequests;
import com.nordenex.vshopbuyer.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nordenex.vshopbuyer.Index.Personal.SocialTestKit.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		server().reset();
		activity = start();
		login(PHONE);
		// The seed holds goods 203; seven more make two pages of six.
		for (String id : new String[]{"201", "202", "204", "205", "206", "207", "208"}) {
			// Ids below 205 go with shop s11, the rest with s12: 204 → s11, 205 → s12.
			String shop = Integer.parseInt(id) < 205 ? "s11" : "s12";
			await(cb -> GoodsRequests.collectGoods("g" + id, shop, cb));
		}
	}

	private CollectFragment openCollections() {
		openPersonal(activity);
		CollectFragment f = clickTo(activity, R.id.good_collection, CollectFragment.class);
		// The progress view hides once the first page has loaded.
		waitUntil("first page", () -> f.getView().findViewById(R.id.progress_view).getVisibility() != View.VISIBLE);
		return f;
	}

	private RefreshListView list(CollectFragment f) {
		return (RefreshListView) f.getView().findViewById(R.id.listView);
	}

	@Test
	public void collectionsPageRefreshAndOpenGoods() {
		CollectFragment f = openCollections();
		RefreshListView list = list(f);
		assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// Scrolling to the end loads the second page: 6 + 2 = 8 rows.
		scrollToEnd(list);
		waitUntil("second page", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 8);

		// Cancelling g208 on the server does not change the shown rows until the refresh below.
		await(cb -> GoodsRequests.cancelCollect("g208", "s12", cb));
		list.startRefresh();
		// A refresh starts again from the first page, without the cancelled goods.
		waitUntil("refreshed", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 6);
		for (int i = 0; i < 6; i++) {
			assertTrue(!"双肩包".equals(text(row(list, i), R.id.title)));
		}

		View row = row(list, 0);
		String title = text(row, R.id.title);
		assertTrue(text(row, R.id.price).startsWith("¥"));
		// The title is read before the click; clicking the row opens goods detail.
		click(row);
		waitUntil("goods detail", () -> top(activity) instanceof GoodsDetailFragment);
		assertTrue(title.length() > 0);
	}

	@Test
	public void recreatedViewShowsEachCollectionOnce() {
		CollectFragment f = openCollections();
		// Detaching and attaching destroys and recreates the view but keeps the fragment, so
		// loaded data must not be added a second time: still 6 rows.
		activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
		activity.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
		waitUntil("first page again", () -> f.getView().findViewById(R.id.progress_view).getVisibility() != View.VISIBLE);
		RefreshListView list = list(f);
		assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void swipeDeleteCancelsTheCollection() {
		CollectFragment f = openCollections();
		RefreshListView list = list(f);
		int before = list.getAdapter().getCount();
		View row = row(list, 0);
		String title = text(row, R.id.title);
		// The row's delete view removes the row from the list and cancels the collection on the
		// server.
		click(row.findViewById(R.id.delete));
		waitUntil("row removed", () -> list.getAdapter().getCount() == before - 1);

		// The server no longer lists it either.
		CollectFragment again = reopen();
		RefreshListView list2 = list(again);
		for (int i = 0; i < list2.getAdapter().getCount() - list2.getHeaderViewsCount() - list2.getFooterViewsCount(); i++) {
			assertTrue(!title.equals(text(row(list2, i), R.id.title)));
		}
	}

	/**
	 * Goes back to the personal page and opens collections again, so the list is fetched from the
	 * server anew.
	 */
	private CollectFragment reopen() {
		activity.onBackPressed();
		waitUntil("personal", () -> top(activity) instanceof PersonalIndexFragment);
		CollectFragment f = clickTo(activity, R.id.good_collection, CollectFragment.class);
		waitUntil("first page", () -> f.getView().findViewById(R.id.progress_view).getVisibility() != View.VISIBLE);
		return f;
	}

	@Test
	public void failingServerShowsRetryAndRetryReloads() {
		// While the server fails, the first load ends in the error view; after recovery, retry
		// loads the first page of 6.
		StubServer.setFailing(true);
		openPersonal(activity);
		CollectFragment f = clickTo(activity, R.id.good_collection, CollectFragment.class);
		View error = f.getView().findViewById(R.id.error_view);
		waitUntil("error view", () -> error.getVisibility() == View.VISIBLE);

		StubServer.setFailing(false);
		click(f.getView().findViewById(R.id.try_again));
		RefreshListView list = list(f);
		// The adapter may still be null until a load succeeds, hence the null check.
		waitUntil("reloaded", () -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 6);
	}
}
