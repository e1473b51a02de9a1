/*
 * Exercises the chat built on the Rong IM kit against StandInIMStore, which records the connected
 * user and the messages per conversation and lets tests inject incoming messages and typing
 * states. setUp resets the server and the store, starts the main activity and turns the red point
 * off. loginAndConnect logs in by phone and calls loginPost so the IM connects as user 1. follow
 * reads the next started activity from the Robolectric shadow, checks its class and builds it,
 * which is how tests reach the conversation list and the chat screen.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import com.nordenex.vshopbuyer.TestSupport;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.Goods.GoodsDetailFragment;
import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.Message.ConversationActivity;
import com.nordenex.vshopbuyer.Index.Personal.Message.ConversationListActivity;
import com.nordenex.vshopbuyer.Index.Personal.account.AccountManageFragment;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.login.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.StandInIMStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static com.nordenex.vshopbuyer.Index.Personal.SocialTestKit.*;
import static com.nordenex.vshopbuyer.TestSupport.server;
import static com.nordenex.vshopbuyer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		server().reset();
		StandInIMStore.resetForTest();
		activity = start();
		// Each test starts with the red point off; the red-point test checks it is off again after
		// the conversation list opens.
		IMCenter.getInstance().setRedPointEnabled(false);
	}

	/** Logs in by phone and tells the app, as LoginCallback does (loginPost): the IM connects. */
	private void loginAndConnect() {
		Login login = login(PHONE);
		// loginPost is what the wait below depends on: the store reports user 1 as connected only
		// once the IM has connected.
		AppContext.getInstance().getGlobalValue().loginPost(login);
		waitUntil("IM connected", () -> "1".equals(StandInIMStore.getConnectedUserId()));
	}

	/**
	 * Depth-first search that checks the root before its children, in child order, and returns the
	 * first view of the type, or null if none matches.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Takes the latest activity started by from, asserts it is the expected class and builds it
	 * with setup() from that same intent, so its extras reach it.
	 */
	private <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// An implicit intent has no component, so its class is then taken from what the package
		// manager resolves it to.
		assertEquals(expected.getName(), next.getComponent() != null ? next.getComponent().getClassName()
				: from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	private static String title(Activity chat) {
		return ((TextView) chat.findViewById(R.id.action_bar_title)).getText().toString();
	}

	/**
	 * Types into the first EditText under the chat's root and clicks the first Button inside that
	 * EditText's parent; if the parent is not a View, the whole root is searched instead.
	 */
	private static void send(Activity chat, String text) {
		View root = chat.findViewById(R.id.conversation).getRootView();
		find(root, EditText.class).setText(text);
		View bar = find(root, EditText.class).getParent() instanceof View ? (View) find(root, EditText.class).getParent() : root;
		click(find(bar, Button.class));
	}

	/** "contact the seller" on the goods detail of goods 201 (shop 北欧家居馆, IM user 101). */
	private ConversationActivity chatFromGoodsDetail() {
		Navigator.showGoodsDetailInActivity(activity, "g201");
		waitUntil("goods detail", () -> top(activity) instanceof GoodsDetailFragment);
		RecyclerView recycler = find(top(activity).getView(), RecyclerView.class);
		// The service button sits in a recycler row that exists only after layout, so each poll
		// measures and lays out the recycler at a fixed 480 by 1600 before looking.
		waitUntil("service button", () -> {
			recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
			recycler.layout(0, 0, 480, 1600);
			return recycler.findViewById(R.id.service_button) != null;
		});
		click(recycler.findViewById(R.id.service_button));
		// Contacting the seller starts the chat as a new activity from the main activity.
		return follow(activity, ConversationActivity.class);
	}

	@Test
	public void loginConnectsTheImAndLogoutDisconnects() {
		openPersonal(activity);
		View form = clickTo(activity, R.id.my_msg, LoginFragment.class).getView();
		((TextView) form.findViewById(R.id.phone)).setText(PHONE);
		((TextView) form.findViewById(R.id.pwd)).setText("123456");
		click(form.findViewById(R.id.login));
		waitUntil("IM connected", () -> "1".equals(StandInIMStore.getConnectedUserId()));
		waitUntil("own user info", () -> RongIM.getInstance().getUserInfo("1") != null);
		assertEquals("小明", RongIM.getInstance().getUserInfo("1").getName());

		waitUntil("personal", () -> top(activity) instanceof PersonalIndexFragment);
		clickTo(activity, R.id.acc_mana, AccountManageFragment.class);
		click(top(activity).getView().findViewById(R.id.exit));
		waitUntil("IM disconnected", () -> StandInIMStore.getConnectedUserId() == null);
	}

	@Test
	public void aRejectedImTokenIsFetchedAgainOnce() {
		Login login = login(PHONE);
		// Puts a stale IM token in the stored login; after connecting, user 1 is connected and the
		// stored token has changed, so the rejected token was fetched anew.
		login.ryToken = "1:stale";
		AppContext.getInstance().getGlobalValue().setLogin(login);
		IMCenter.getInstance().connectRongIM();
		waitUntil("IM connected", () -> "1".equals(StandInIMStore.getConnectedUserId()));
		assertNotEquals("1:stale", AppContext.getInstance().getGlobalValue().getLogin().ryToken);
	}

	@Test
	public void conversationListShowsNamesAndOpensTheChat() {
		loginAndConnect();
		// The message from 101 to user 1 is in the store before the list opens, so the list should
		// show one row.
		StandInIMStore.injectIncomingMessageForTest("101", "1", TextMessage.obtain("在吗"));
		openPersonal(activity);
		click(top(activity).getView().findViewById(R.id.my_msg));
		ConversationListActivity list = follow(activity, ConversationListActivity.class);
		ListView rows = find(list.getWindow().getDecorView(), ListView.class);
		// Waits for both the single row and the name in its first child, which arrives later than
		// the row.
		waitUntil("name from USER_LIST", () -> rows.getAdapter().getCount() == 1
				&& "北欧家居".equals(((TextView) ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(0)).getText().toString()));

		// Clicking the row starts the chat from the list activity, so follow reads it from the
		// list rather than the main activity.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		ConversationActivity chat = follow(list, ConversationActivity.class);
		assertEquals("北欧家居", title(chat));
		ListView messages = find(chat.findViewById(R.id.conversation).getRootView(), ListView.class);
		waitUntil("message shown", () -> messages.getAdapter().getCount() == 1);
		// Only the end of the row text is checked; whatever comes before the message is not.
		assertTrue(((TextView) messages.getAdapter().getView(0, null, messages)).getText().toString().endsWith("在吗"));
	}

	@Test
	public void chatWithTheSellerFromGoodsDetail() {
		loginAndConnect();
		ConversationActivity chat = chatFromGoodsDetail();
		assertEquals("北欧家居馆", title(chat));

		send(chat, "这个杯子还有白色吗");
		// Sending stores exactly one message in the private conversation with 101, and the first
		// row shows it after the own-side prefix.
		List<io.rong.imlib.model.Message> sent = StandInIMStore.getMessages(Conversation.ConversationType.PRIVATE, "101");
		assertEquals(1, sent.size());
		ListView messages = find(chat.findViewById(R.id.conversation).getRootView(), ListView.class);
		assertEquals("我: 这个杯子还有白色吗", ((TextView) messages.getAdapter().getView(0, null, messages)).getText().toString());

		// A text typing state changes the title to the typing text, a voice state to the speaking
		// text, and null brings back the shop name.
		StandInIMStore.injectTypingStatusForTest("101", "RC:TxtMsg");
		waitUntil("typing", () -> "对方正在输入".equals(title(chat)));
		StandInIMStore.injectTypingStatusForTest("101", "RC:VcMsg");
		waitUntil("speaking", () -> "对方正在讲话".equals(title(chat)));
		StandInIMStore.injectTypingStatusForTest("101", null);
		waitUntil("name again", () -> "北欧家居馆".equals(title(chat)));

		TextView call = (TextView) chat.findViewById(R.id.action_bar_right);
		// The call button's text appears later than the chat screen, so the test waits for it
		// before clicking.
		waitUntil("call button", () -> "拨打电话".equals(call.getText().toString()));
		click(call);
		assertEquals("13900000101", text(dialog().getWindow().getDecorView(), R.id.content));
		click(dialog().findViewById(R.id.rightBtn));
		// Without CALL_PHONE granted, confirming shows only a toast.
		assertEquals("木有权限打电话 - -!", TestSupport.toast());

		// Once the permission is granted, confirming starts an ACTION_CALL intent with the
		// seller's number.
		shadowOf((Application) AppContext.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
		click(call);
		click(dialog().findViewById(R.id.rightBtn));
		Intent dial = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900000101", dial.getDataString());
	}

	@Test
	public void messagesToSpecialUsersAreMirroredToTheBackend() {
		loginAndConnect();
		IMCenter.getInstance().startPrivateChat(activity, "9000", "官方客服");
		ConversationActivity service = follow(activity, ConversationActivity.class);
		// The special-uid list may not be loaded when the chat opens, so the test waits until 9000
		// is in it before sending.
		waitUntil("special uids", () -> IMCenter.getInstance().isSpecialUid("9000"));
		send(service, "发票怎么开");
		// A message to a special user is also posted to the backend, recorded with its to_uid, msg
		// and from fields.
		waitUntil("mirrored", () -> server().sentMessages().size() == 1);
		Map<String, String> m = server().sentMessages().get(0);
		assertEquals("9000", m.get("to_uid"));
		assertEquals("发票怎么开", m.get("msg"));
		assertEquals("1", m.get("from"));

		// A chat with an ordinary seller stays in the IM.
		IMCenter.getInstance().startPrivateChat(activity, "101", "北欧家居");
		send(follow(activity, ConversationActivity.class), "你好");
		assertEquals(1, StandInIMStore.getMessages(Conversation.ConversationType.PRIVATE, "101").size());
		// Still one mirrored message: the message to 101 went only into the IM store.
		assertEquals(1, server().sentMessages().size());
	}

	@Test
	public void anIncomingMessageLightsTheRedPointUntilTheListIsOpened() {
		loginAndConnect();
		// Home is the top fragment before openPersonal; the reference is kept to read its own red
		// point later.
		HomeIndexFragment home = (HomeIndexFragment) top(activity);
		PersonalIndexFragment personal = openPersonal(activity);
		View point = personal.getView().findViewById(R.id.iv_msg_red_point);
		assertNotEquals(View.VISIBLE, point.getVisibility());

		StandInIMStore.injectIncomingMessageForTest("102", "1", TextMessage.obtain("发货了"));
		// The incoming message from 102 lights the personal page's point, and the home screen's
		// point is shown too.
		waitUntil("personal red point", () -> point.getVisibility() == View.VISIBLE);
		assertTrue(home.getView() != null && isShown(home));

		click(personal.getView().findViewById(R.id.my_msg));
		// Opening the conversation list hides the point, leaves the red point disabled and hides
		// the home point as well.
		waitUntil("cleared", () -> point.getVisibility() != View.VISIBLE);
		assertFalse(IMCenter.getInstance().isRedPointEnabled());
		assertFalse(isShown(home));
	}

	/**
	 * Reads HomeIndexFragment's private redPointView by reflection; if the field can't be read,
	 * the test fails with an AssertionError.
	 */
	private static boolean isShown(HomeIndexFragment home) {
		try {
			java.lang.reflect.Field f = HomeIndexFragment.class.getDeclaredField("redPointView");
			f.setAccessible(true);
			return ((View) f.get(home)).getVisibility() == View.VISIBLE;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
