package com.nordenex.vshopbuyer.Index.Personal;

import com.nordenex.vshopbuyer.TestSupport;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.SocialManager;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static com.nordenex.vshopbuyer.TestSupport.waitUntil;

/** Shared steps of the social-area tests: start, log in, walk the personal centre, read toasts. */
final class SocialTestKit {
	static final String PHONE = "13800000001";

	private SocialTestKit() {
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Logs in by phone as LoginFragment does (TestSupport.login). */
	static Login login(String phone) {
		return TestSupport.login(phone, "123456");
	}

	/** Signs in with WeChat through SocialManager and the sign-in stand-in: a new user with no phone. */
	static Login loginWithWechat(MainActivity activity, String openId, String name) {
		// The identity is registered before the login call so the WeChat authorisation returns it.
		UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, identity(openId, name));
		// A one-element array lets the anonymous callback hand the result out.
		final Login[] out = new Login[1];
		SocialManager.getInstance().loginWithWechat(activity, new ApiCallback<BaseDataResult<Login>>() {
			@Override
			public void onResponse(BaseDataResult<Login> result) {
				out[0] = result.data;
			}
		});
		waitUntil("wechat login", () -> out[0] != null);
		// The callback only receives the login; it is stored in the global value here so later
		// steps see a logged-in user.
		AppContext.getInstance().getGlobalValue().setLogin(out[0]);
		return out[0];
	}

	static Map<String, String> identity(String openId, String name) {
		Map<String, String> m = new HashMap<>();
		m.put("openid", openId);
		// uid and openid carry the same value.
		m.put("uid", openId);
		m.put("name", name);
		m.put("accessToken", "at-" + openId);
		m.put("expiration", "7200");
		m.put("gender", "男");
		return m;
	}

	static Fragment top(MainActivity activity) {
		return FragmentStackHelper.currentFragment(activity);
	}

	/** Clicks a view of the current top fragment and waits until a fragment of that type is on top. */
	static <T extends Fragment> T clickTo(MainActivity activity, int viewId, Class<T> expected) {
		click(top(activity).getView().findViewById(viewId));
		// Waits on the fragment type, because the click's fragment transaction lands later than
		// the click.
		waitUntil(expected.getSimpleName(), () -> expected.isInstance(top(activity)));
		return expected.cast(top(activity));
	}

	static void click(View view) {
		view.performClick();
		// The condition is true at once; waitUntil is used only for whatever it runs before its
		// first check.
		waitUntil("idle", () -> true);
	}

	static PersonalIndexFragment openPersonal(MainActivity activity) {
		return clickTo(activity, R.id.personal, PersonalIndexFragment.class);
	}

	static void waitToast(String text) {
		waitUntil("toast " + text, () -> text.equals(TestSupport.toast()));
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The row view the list shows for an adapter position, after a layout pass (header rows counted). */
	static View row(android.widget.ListView list, int position) {
		layout(list);
		list.setSelection(position + list.getHeaderViewsCount());
		layout(list);
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Scrolls the list to its end and lets it settle, as a user reaching the footer does. */
	static void scrollToEnd(android.widget.ListView list) {
		layout(list);
		// At most 20 scrolls of 400 px, stopping as soon as the last adapter position is visible;
		// a longer list may stop short of the footer.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(400);
			layout(list);
		}
		((android.widget.AbsListView.OnScrollListener) list).onScrollStateChanged(list,
				android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Adds a like or collection through the app's own request, answered before returning. */
	static void await(java.util.function.Consumer<ApiCallback<com.nordenex.vshopbuyer.Model.Receive.BaseResult>> call) {
		final boolean[] done = new boolean[1];
		call.accept(new ApiCallback<com.nordenex.vshopbuyer.Model.Receive.BaseResult>() {
			@Override
			public void onResponse(com.nordenex.vshopbuyer.Model.Receive.BaseResult result) {
				done[0] = true;
			}

			@Override
			public void onErrorResponse(ApiError error) {
				// Any error response fails the test with the server's message.
				throw new AssertionError(error.getMessage());
			}
		});
		waitUntil("request", () -> done[0]);
	}
}
