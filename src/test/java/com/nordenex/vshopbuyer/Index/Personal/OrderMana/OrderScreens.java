package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.address.UserRequests;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.nordenex.vshopbuyer.TestSupport.waitUntil;

/** Test helpers of the order screens: log in, start the app, find and press views, read toasts and dialogs. */
final class OrderScreens {
	private OrderScreens() {
	}

	/** Logs in as LoginFragment does. */
	static void login(String phone) {
		final Login[] done = new Login[1];
		UserRequests.login(phone, "123456", new ApiCallback<BaseDataResult<Login>>() {
			@Override
			public void onResponse(BaseDataResult<Login> response) {
				AppContext.getInstance().getGlobalValue().setLogin(response.data);
				AppContext.getInstance().getGlobalValue().loginPost(response.data);
				done[0] = response.data;
			}

			@Override
			public void onErrorResponse(ApiError error) {
				throw new AssertionError("login failed: " + error.getMessage());
			}
		});
		waitUntil("login", () -> done[0] != null);
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T waitFor(MainActivity activity, Class<T> type) {
		waitUntil(type.getSimpleName(), () -> type.isInstance(FragmentStackHelper.currentFragment(activity))
				&& FragmentStackHelper.currentFragment(activity).getView() != null);
		return (T) FragmentStackHelper.currentFragment(activity);
	}

	static List<View> all(View root, int id) {
		List<View> found = new ArrayList<>();
		collect(root, id, found);
		return found;
	}

	private static void collect(View v, int id, List<View> found) {
		if (v.getId() == id) found.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, found);
		}
	}

	/** The views with this id and text (null = any text) under root, waiting until one shows. */
	static View waitView(View root, int id, String text) {
		final View[] hit = new View[1];
		waitUntil("view " + text, () -> {
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			for (View v : all(root, id)) {
				if (v.getVisibility() == View.VISIBLE && (text == null || (v instanceof TextView
						&& text.contentEquals(((TextView) v).getText())))) {
					hit[0] = v;
					return true;
				}
			}
			return false;
		});
		return hit[0];
	}

	static void click(View v) {
		v.performClick();
		TestSupport.waitUntil("click", () -> true);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) return null;
		if (t.getView() != null && t.getView().findViewById(R.id.message) != null) {
			return ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a new dialog (not the one given) that is showing. */
	static Dialog waitDialog(Dialog before) {
		waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static String content(Dialog d) {
		return ((TextView) d.findViewById(R.id.content)).getText().toString();
	}
}
