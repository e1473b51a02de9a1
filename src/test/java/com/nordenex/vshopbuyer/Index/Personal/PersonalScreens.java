package com.nordenex.vshopbuyer.Index.Personal;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.address.UserRequests;

import org.robolectric.Robolectric;


import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the personal-centre screens from MainActivity for the tests of this package. */
final class PersonalScreens {
	private PersonalScreens() {
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle() {
		// Runs the tasks queued on the main looper, such as the fragment transactions a click
		// begins.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Fragment top(MainActivity activity) {
		// The looper is idled first, so a transaction committed just before is on the stack when
		// the top is read.
		idle();
		return FragmentStackHelper.currentFragment(activity);
	}

	/** Taps a view of the current page and lets the transaction run. */
	static void tap(MainActivity activity, int id) {
		View v = top(activity).getView().findViewById(id);
		// A missing view fails here with its id, not as a NullPointerException on the click.
		assertNotNull("view " + id, v);
		v.performClick();
		idle();
	}

	/** The home screen's "personal" button. */
	static PersonalIndexFragment openPersonal(MainActivity activity) {
		tap(activity, R.id.personal);
		return (PersonalIndexFragment) top(activity);
	}

	/** Logs in as LoginFragment does: UserRequests.login, then the login stored and announced. */
	static Login login(String phone, String password) {
		return TestSupport.login(phone, password);
	}

	static Login currentLogin() {
		return AppContext.getInstance().getGlobalValue().getLogin();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
