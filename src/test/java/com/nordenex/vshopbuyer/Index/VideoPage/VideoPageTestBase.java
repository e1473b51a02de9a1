/*
 * Base class for the video page tests. @Before resets the server and ShadowMediaPlayer's static
 * state, then registers media info for VIDEO_URL. openVideo builds MainActivity, finds a video's
 * feed row by building rows from the VideoRecommendFragment adapter, clicks it, and stores the
 * bound VideoDetailFragment in page. Subclasses read that page through view and text, advance the
 * main looper with idle, play and waitTimed, and check stored state with post over HTTP. page is
 * set only by openVideo, so view and text need openVideo first.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.TestSupport;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.recommend.VideoRecommendFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Opens the video page as the home video feed does, against the backend stand-in. */
public abstract class VideoPageTestBase {
	/** The stand-in serves every seed video from this URL; 30 s long for the player here. */
	static final String VIDEO_URL = ApiUrls.BASE_URL + "/video/sample.mp4";
	/**
	 * The duration in ms registered for VIDEO_URL below, with no preparation delay.
	 */
	static final int VIDEO_MS = 30000;

	MainActivity activity;
	/**
	 * Set only by openVideo; view and text read through it.
	 */
	VideoDetailFragment page;

	@Before
	public void setUpServerAndMedia() {
		server().reset();
		// Media info is static in ShadowMediaPlayer, so it is cleared before VIDEO_URL is
		// registered again for this test.
		ShadowMediaPlayer.resetStaticState();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
	}

	/** Starts the app, waits for the first video channel, and taps the row of the given video. */
	VideoDetailFragment openVideo(String videoId) {
		startApp();
		tapFeedRow(videoId);
		// Waits for the video view too, not just the fragment, so page is bound to its player
		// before tests use it.
		waitUntil("video page bound", () -> page() != null && page().getVideoView() != null);
		page = page();
		return page;
	}

	void startApp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	void tapFeedRow(String videoId) {
		waitUntil("feed row " + videoId, () -> findFeedRow(videoId) != null);
		findFeedRow(videoId).performClick();
		idle();
	}

	private View findFeedRow(String videoId) {
		// Looks at every fragment the support manager holds, not just the top one, and skips those
		// whose view is not created yet.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof VideoRecommendFragment && f.getView() != null) {
				ListView list = f.getView().findViewById(R.id.listView);
				if (list == null || list.getAdapter() == null) continue;
				for (int i = 0; i < list.getAdapter().getCount(); i++) {
					// getView(i, null, list) builds a fresh row for every position, so rows that
					// are off screen are found too. Clicking the result works only through
					// listeners the adapter sets.
					View row = list.getAdapter().getView(i, null, list);
					View click = row.findViewById(R.id.click_view);
					// The click view's tag holds the video id string; the first match wins.
					if (click != null && videoId.equals(click.getTag())) return click;
				}
			}
		}
		// Returns null while the feed is empty, so the caller's waitUntil keeps polling.
		return null;
	}

	VideoDetailFragment page() {
		Fragment f = FragmentStackHelper.currentFragment(activity);
		// Returns null whenever another fragment is on top, such as LoginFragment.
		return f instanceof VideoDetailFragment ? (VideoDetailFragment) f : null;
	}

	Fragment current() {
		return FragmentStackHelper.currentFragment(activity);
	}

	View view(int id) {
		return page.getView().findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	static void idle() {
		// Runs only main-looper tasks that are already due; the clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Like TestSupport.waitUntil, but lets the clock run too, so delayed work (the app's postDelayed) happens. */
	static void waitTimed(String what, java.util.function.BooleanSupplier condition) {
		// The limit is 15 s of real time. Each round moves the looper clock 50 ms and sleeps 10 ms
		// so work on other threads can post back.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A final idle runs anything posted by the step that met the condition.
		idle();
	}

	/** Lets the clock run, as playback time passes. */
	static void play(long ms) {
		// Moves the clock in 100 ms steps, rounding up: play(150) runs two steps, 200 ms.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Logs the seed user in as LoginFragment does. */
	static void logIn() {
		// Fails at once if login returns null, rather than later inside a page action.
		org.junit.Assert.assertNotNull("login", TestSupport.login("13800000001", "123456"));
	}

	static void setWifi(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = wifi
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// The active network reads as connected either way; only its type switches between
		// TYPE_WIFI and TYPE_MOBILE.
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Finds the first view under root (depth first) whose class is the given one. */
	static <T extends View> T find(View root, Class<T> type) {
		// Depth first, starting with root itself; returns null when nothing under root matches.
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Finds a TextView under root showing exactly this text. */
	static TextView findText(View root, String text) {
		// Needs an exact match of the whole text; root itself is checked before its children.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** POSTs a form to the stand-in, as a test's own look at the backend's state; returns the body. */
	static String post(String url, String... keyValues) {
		try {
			StringBuilder body = new StringBuilder();
			// keyValues alternate key and value. An odd count reads past the end, and that error
			// is rethrown as an AssertionError.
			for (int i = 0; i < keyValues.length; i += 2) {
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
			}
			// Each call opens its own connection and sends a UTF-8, URL-encoded form body.
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			// A non-2xx reply makes getInputStream throw, which ends up as an AssertionError
			// below.
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
