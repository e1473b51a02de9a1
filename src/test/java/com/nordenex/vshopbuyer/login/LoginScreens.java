/*
 * Static helpers that drive the app's real screens inside a Robolectric MainActivity. Every view
 * lookup goes through the fragment on top of the FragmentStackHelper stack, so the view helpers
 * act only on the current screen and need start() to have run first. Screen changes are awaited
 * with TestSupport.waitUntil on the top fragment's class. BroadcastCounter listens on
 * LocalBroadcast for the login-state action and counts deliveries for the flow tests.
 */
package com.nordenex.vshopbuyer.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.LocalBroadcast;

import org.robolectric.Robolectric;


import static com.nordenex.vshopbuyer.TestSupport.waitUntil;

/** Test helpers for the login area: drive the real screens from MainActivity. */
final class LoginScreens {
	/**
	 * Must equal the action the app sends on LocalBroadcast when the login state changes; a
	 * mismatch leaves every counter at zero and fails the count assertions.
	 */
	static final String LOGIN_STATE_CHANGED = "com.nordenex.vshopbuyer.local.LOGIN_STATE_CHANGED";

	private LoginScreens() {
	}

	static MainActivity start() {
		// setup() takes the activity through create, start and resume; the wait then holds until
		// the home fragment is on top.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil("home", () -> FragmentStackHelper.currentFragment(activity) instanceof HomeIndexFragment);
		return activity;
	}

	static Fragment top(MainActivity activity) {
		return FragmentStackHelper.currentFragment(activity);
	}

	static void waitForScreen(MainActivity activity, Class<? extends Fragment> type) {
		// The wait label is the class's simple name, for example "LoginFragment".
		waitUntil(type.getSimpleName(), () -> type.isInstance(top(activity)));
	}

	/** Opens the login screen through the home screen's cart button (Navigator.requireLogin). */
	static void openLoginFromCart(MainActivity activity) {
		view(activity, R.id.cart).performClick();
		waitForScreen(activity, LoginFragment.class);
	}

	static View view(MainActivity activity, int id) {
		// Looks only inside the top fragment's view. A screen without a view gives a
		// NullPointerException here, and an id that lives on another screen gives null.
		return top(activity).getView().findViewById(id);
	}

	static void click(MainActivity activity, int id) {
		view(activity, id).performClick();
	}

	/**
	 * Sets the text directly, without key events.
	 */
	static void type(MainActivity activity, int id, String text) {
		((TextView) view(activity, id)).setText(text);
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/** True when the field's row was shaken (the code's refusal of an empty field). */
	static boolean shaken(MainActivity activity, int id) {
		// Checks the field's parent row for an animation; a row that was never animated gives
		// false.
		return ((View) view(activity, id).getParent()).getAnimation() != null;
	}

	static boolean loggedIn() {
		return AppContext.isLoggedIn();
	}

	/** Counts LOGIN_STATE_CHANGED broadcasts. */
	static final class BroadcastCounter extends BroadcastReceiver {
		/**
		 * Incremented in onReceive and read by the tests; it is never reset, so tests compare
		 * against a value taken earlier.
		 */
		int count;

		BroadcastCounter register() {
			// Registers for the single login-state action only.
			LocalBroadcast.registerReceiver(LOGIN_STATE_CHANGED, this);
			return this;
		}

		void unregister() {
			LocalBroadcast.unregisterReceiver(this);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			count++;
		}
	}
}
