package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.PersonalIndexFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.address.OrderApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.nordenex.vshopbuyer.TestSupport.waitUntil;

/** Test helpers of the order screens: log in, start the app, find and press views, read toasts and dialogs. */
final class OrderScreens {
	private OrderScreens() {
	}

	/** Logs in as LoginFragment does. */
	static void login(String phone) {
		// The password is always "123456". A null login fails here, not later on a screen that
		// expects a user.
		org.junit.Assert.assertNotNull("login", TestSupport.login(phone, "123456"));
	}

	static MainActivity start() {
		// setup() takes the activity through create, start and resume, so its first fragment can
		// be awaited at once.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T waitFor(MainActivity activity, Class<T> type) {
		// Both the type and a created view are awaited, because callers read getView() straight
		// away.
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
		// The root itself is checked too, so a root with the id comes first in the list.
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
			// Each poll measures and lays out at 1080×1920 first. Without a layout the lists have
			// made no rows and nothing would match.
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

	/** Lays root out on a tall screen, so that every row of its lists is drawn. */
	static void layOut(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 20000);
	}

	/** From the home screen to the personal centre. */
	static PersonalIndexFragment openPersonal(MainActivity activity) {
		click(waitFor(activity, HomeIndexFragment.class).getView().findViewById(R.id.personal));
		return waitFor(activity, PersonalIndexFragment.class);
	}

	/** Presses an order entry of the personal centre and waits for its list. */
	static OrderListFragment openOrders(MainActivity activity, int entry) {
		click(waitFor(activity, PersonalIndexFragment.class).getView().findViewById(entry));
		OrderListFragment list = waitFor(activity, OrderListFragment.class);
		waitLoaded(list);
		return list;
	}

	static void waitLoaded(OrderListFragment list) {
		// Loaded means both conditions: the progress view is no longer visible and an adapter is
		// set.
		waitUntil("orders", () -> list.progressView.getVisibility() != View.VISIBLE && list.adapter != null);
	}

	static List<String> orderIds(OrderListFragment list) {
		List<String> ids = new ArrayList<>();
		for (OrderInfo o : list.orders) ids.add(o.id);
		return ids;
	}

	/** The visible footer labels of an order in the list, left to right. */
	static List<String> footerLabels(OrderListFragment list, String orderId) {
		layOut(list.getView());
		List<String> labels = new ArrayList<>();
		// Labels are collected button1, then button2, then button3, and callers read that order as
		// left to right.
		for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
			for (View v : all(list.getView(), id)) {
				// Footer buttons carry their order under R.id.item. Buttons without a tag are
				// skipped.
				OrderInfo o = (OrderInfo) v.getTag(R.id.item);
				if (v.getVisibility() == View.VISIBLE && o != null && o.id.equals(orderId)) {
					labels.add(((Button) v).getText().toString());
				}
			}
		}
		return labels;
	}

	/** The footer button of an order in the list. */
	static Button orderButton(OrderListFragment list, String orderId, String label) {
		layOut(list.getView());
		for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
			for (View v : all(list.getView(), id)) {
				OrderInfo o = (OrderInfo) v.getTag(R.id.item);
				if (v.getVisibility() == View.VISIBLE && o != null && o.id.equals(orderId)
						&& label.contentEquals(((Button) v).getText())) {
					return (Button) v;
				}
			}
		}
		throw new AssertionError("no button " + label + " for order " + orderId);
	}

	/** A goods row of an order in the list. */
	static View goodsRow(OrderListFragment list, String orderId) {
		layOut(list.getView());
		for (View v : all(list.getView(), R.id.title)) {
			// A title that is its own root is taken as the row. Otherwise the row is the nearest
			// ancestor tagged with a BuyerGoods, or null.
			View row = v.getRootView() == v ? v : findTagged(v);
			BuyerGoods g = row == null ? null : (BuyerGoods) row.getTag(R.id.item);
			if (g != null && orderId.equals(g.orderId)) return row;
		}
		throw new AssertionError("no goods row for order " + orderId);
	}

	private static View findTagged(View v) {
		// Climbs the parents until one is tagged with a BuyerGoods. The result is null if the top
		// is reached first.
		while (v != null && !(v.getTag(R.id.item) instanceof BuyerGoods)) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		return v;
	}

	/** Presses the right ("确定"/"确认") button of the confirmation dialog showing this question. */
	static void confirm(String question) {
		// Any new dialog that isn't a progress dialog is taken. The question check is what ties it
		// to the expected one.
		Dialog d = waitDialog(null);
		if (!question.equals(content(d))) throw new AssertionError("dialog says " + content(d));
		click(d.findViewById(R.id.rightBtn));
	}

	static void click(View v) {
		v.performClick();
		// The condition is true at once. The call only lets whatever waitUntil does between polls
		// happen after the click.
		TestSupport.waitUntil("click", () -> true);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for a new dialog (not the one given, nor a progress dialog) that is showing. */
	static Dialog waitDialog(Dialog before) {
		// The given dialog is excluded, so a dialog already shown before an action can't pass as
		// its answer.
		waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** The order's status as ORDER_INFO answers it. */
	static String orderStatus(String id) {
		final String[] status = new String[1];
		OrderApi.getOrderInfo(id, new ApiCallback<BaseDataResult<OrderInfo>>() {
			@Override
			public void onResponse(BaseDataResult<OrderInfo> response) {
				status[0] = response.data.status;
			}

			@Override
			public void onErrorResponse(ApiError error) {
				// On an error the message goes in the slot instead, so the wait below ends either
				// way.
				status[0] = error.getMessage();
			}
		});
		waitUntil("order info", () -> status[0] != null);
		return status[0];
	}

	static String content(Dialog d) {
		return ((TextView) d.findViewById(R.id.content)).getText().toString();
	}
}
