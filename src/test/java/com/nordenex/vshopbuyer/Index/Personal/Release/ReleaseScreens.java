package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the "my videos" screens from MainActivity and seeds MediaStore for the tests of this package. */
final class ReleaseScreens {
	/** A seller of the seed with four videos. */
	static final String SELLER_PHONE = "13900000101";

	/**
	 * Holds only static helpers; the private constructor keeps it from being instantiated.
	 */
	private ReleaseScreens() {
	}

	/**
	 * setup() runs create, start, resume and visible, so the activity's views exist when this
	 * returns.
	 */
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle() {
		// Runs every task queued on the main looper, so clicks, fragment transactions and posted
		// work have taken effect before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles first, because a fragment transaction committed by the last click only lands once the
	 * main looper runs.
	 */
	static Fragment top(MainActivity activity) {
		idle();
		return FragmentStackHelper.currentFragment(activity);
	}

	static void tap(MainActivity activity, int id) {
		// The id is looked up only in the top fragment's view; the assertion names the id instead
		// of failing with a bare NullPointerException.
		View v = top(activity).getView().findViewById(id);
		assertNotNull("view " + id, v);
		v.performClick();
		idle();
	}

	/** Logs in as LoginFragment does: UserRequests.login, then the login stored and announced. */
	static void login(String phone) {
		org.junit.Assert.assertNotNull("login", TestSupport.login(phone, "123456"));
	}

	/** Home → personal centre → "release video"; waits for the first page. */
	static IndexFragment openMyVideos(MainActivity activity) {
		tap(activity, R.id.personal);
		tap(activity, R.id.release_video);
		IndexFragment page = (IndexFragment) top(activity);
		// The first page counts as loaded once the progress view is no longer VISIBLE, whether it
		// became GONE or INVISIBLE.
		TestSupport.waitUntil("first page", () -> page.getView().findViewById(R.id.progress_view).getVisibility() != View.VISIBLE);
		return page;
	}

	static ListView list(Fragment page) {
		return (ListView) page.getView().findViewById(R.id.listView);
	}

	static int rows(ListView list) {
		// Header and footer views are part of the adapter's count, so they are subtracted; a list
		// with no adapter yet has 0 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * A fixed 480×800 pass gives the list a size and child views; without a layout getChildAt
	 * returns null.
	 */
	static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
	}

	/** The row view of a position, laid out on screen. */
	static View row(ListView list, int position) {
		// setSelection only moves the list on the next layout, so it is laid out before and after.
		// The child index is relative to the first visible position: position 3, one header and
		// first visible 2 give child 2.
		layout(list);
		list.setSelection(position + list.getHeaderViewsCount());
		layout(list);
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Scrolls to the footer and lets the list come to rest, as a user reaching the end does. */
	static void scrollToEnd(ListView list) {
		layout(list);
		// The last adapter position is the footer. The cast requires the list itself to be the
		// scroll listener; the IDLE call stands in for a user's scroll coming to rest.
		list.setSelection(list.getCount() - 1);
		layout(list);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// ---------------------------------------------------------------- MediaStore

	/** Inserts a row through the media provider and writes its file at the _data path the provider gave. */
	private static File insert(Uri table, ContentValues values, byte[] content) throws IOException {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The provider fills in the _data path from RELATIVE_PATH and DISPLAY_NAME; the content is
		// written there so code reading the path finds the bytes.
		Uri row = resolver.insert(table, values);
		assertNotNull("media row", row);
		String path;
		try (Cursor c = resolver.query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
			c.moveToFirst();
			path = c.getString(0);
		}
		File file = new File(path);
		// Directories such as Movies/Test may not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		return file;
	}

	/**
	 * A video of the given type and size in Movies/Test, which the player and the frame grabber know:
	 * 12 s long, its first frame a plain picture.
	 */
	static File addVideo(String name, String mimeType, int size) throws IOException {
		byte[] content = new byte[size];
		// Seeded with the size, so the same size always yields the same bytes.
		new Random(size).nextBytes(content);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Video.Media.TITLE, name);
		values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
		// 12000 ms here must stay in step with the 12 s given to the player and retriever shadows
		// below.
		values.put(MediaStore.Video.Media.DURATION, 12000);
		values.put(MediaStore.Video.Media.SIZE, size);
		values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Test");
		File file = insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, content);
		String path = file.getPath();
		// The shadows are keyed by file path, so they are registered under the path the provider
		// returned, not the display name.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(12000, 0));
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
		Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.BLUE);
		// Only the frame at time 0 is registered: a 64×48 blue bitmap.
		ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
		return file;
	}

	/** A small PNG in Pictures/Test. */
	static File addImage(String name) throws IOException {
		Bitmap bmp = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Test");
		return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, png.toByteArray());
	}

	/** Answers the GalleryFinal picker the app opened by tapping its first photo. */
	static void pickFirstPhoto() {
		Application app = RuntimeEnvironment.getApplication();
		// getNextStartedActivity consumes the intent; a second call returns the following one or
		// null.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("picker started", intent);
		// Built with the app's own intent, so the picker gets the options the app passed.
		PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, intent).setup().get();
		ListView photos = findList(picker.getWindow().getDecorView());
		assertNotNull("photo list", photos);
		// Layout is needed before the list has child views; child 0 is the first photo.
		layout(photos);
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		idle();
	}

	/**
	 * Depth-first search in child order; returns the first ListView found, or null.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView found = findList(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the service the app started last, as Android would: built with the Intent the app sent. */
	static <T extends android.app.Service> T runStartedService(Class<T> type) {
		// Consumes the started-service intent; a second call would not see it again.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull("service started", intent);
		// Compared by class name, so a different service fails with the component that was
		// actually started.
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent());
		}
		// Flags 0 and start id 1 run onStartCommand as a first start would.
		return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
	}

	// ---------------------------------------------------------------- the stand-in, read directly

	/** The public VIDEO_INFO data of a video, as anyone may read it. */
	static com.google.gson.JsonObject videoInfo(String id) throws IOException {
		// Read straight over HTTP, past the app's request code, so assertions see what the server
		// holds.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.BASE + "/buyerVideo/info.json").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(("id=" + id).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		// Returns only the data object; a body that isn't a JSON object throws.
		return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
	}

	static byte[] download(String url) throws IOException {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
