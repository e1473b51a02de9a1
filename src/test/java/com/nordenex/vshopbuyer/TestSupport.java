package com.nordenex.vshopbuyer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in and waits for replies by idling the main looper, bounded in time; logs in
 * and reads toasts the way the tests of every area need.
 */
public final class TestSupport {
	private TestSupport() {
	}

	/**
	 * Every test calls this first, so the server is listening before any request is sent; tests
	 * then reset() it for their own state.
	 */
	public static StubServer server() {
		return StubServer.startOnce();
	}

	/**
	 * Polls the condition and idles the main looper between checks so callbacks posted to it run.
	 * The 10 ms sleep lets network threads deliver. After 15 s it fails with an AssertionError
	 * that names what.
	 */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt turns into a test failure rather than a silent early return.
				throw new AssertionError(e);
			}
		}
		// One last idle runs whatever was posted after the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Logs in as LoginFragment does: UserRequests.login, then the login stored and announced.
	 * Returns null when the server refuses.
	 */
	public static Login login(String phone, String password) {
		// One-element arrays, since the anonymous callback can only capture effectively final
		// locals.
		Login[] result = new Login[1];
		ApiError[] error = new ApiError[1];
		UserRequests.login(phone, password, new ApiCallback<BaseDataResult<Login>>() {
			@Override
			public void onResponse(BaseDataResult<Login> response) {
				result[0] = response.data;
			}

			@Override
			public void onErrorResponse(ApiError e) {
				error[0] = e;
			}
		});
		// Either callback ends the wait; after a refusal result stays null and null is returned.
		waitUntil("login " + phone, () -> result[0] != null || error[0] != null);
		if (result[0] != null) {
			// setLogin comes before loginPost, as in LoginFragment; the idle then runs what the
			// announcement posted to the main looper.
			AppContext.getInstance().getGlobalValue().setLogin(result[0]);
			AppContext.getInstance().getGlobalValue().loginPost(result[0]);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result[0];
	}

	/** The text of the app's latest toast (ToastUtils puts it in R.id.message of a custom view). */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast with no custom view, or whose view has no R.id.message, falls back to the text
		// Robolectric recorded.
		View message = toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
		return message != null ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The device's image store: rows put in through the provider, read back by the GalleryFinal picker. */
	public static final class MediaProvider extends ContentProvider {
		/**
		 * Rows are {id, path}, with ids from 1 in insertion order. They live in this instance, so
		 * each install() starts with an empty store.
		 */
		private final List<Object[]> rows = new ArrayList<>();

		public static void install() {
			Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
			// Walked backwards so the newest row comes first and the picker's item 0 is the last
			// picture inserted.
			for (int i = rows.size() - 1; i >= 0; i--) cursor.addRow(rows.get(i));
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(new Object[]{rows.size() + 1, values.getAsString(MediaStore.Images.Media.DATA)});
			// The appended id is the new row's id, which is the size after the add.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
