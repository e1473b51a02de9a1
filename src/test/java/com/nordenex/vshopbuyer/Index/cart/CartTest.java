/*
 * Runs the shopping cart screen end to end against the stub server. The app logs in, then the cart
 * is opened from the home screen's cart button. CartManager's flat section list (a shop header,
 * its goods rows, then a footer) is read to find adapter positions. Each laid-out view carries its
 * position as a tag, which is how the tests pick a row's checkbox, buttons, count or footer total.
 * Then they check how clicks and swipes change totals, counts and the cart number held on the
 * server.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.Goods.GoodsDetailFragment;
import com.nordenex.vshopbuyer.Index.Goods.ShopScreens;
import com.nordenex.vshopbuyer.Index.Personal.OrderMana.CartOrderFragment;
import com.nordenex.vshopbuyer.Index.shop.ShopFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.address.CartApi;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.login.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: every cart row is laid out at once
public class CartTest {
	/**
	 * Created fresh by setUp for each test. The helpers read its fragment stack and views.
	 */
	MainActivity activity;

	@Before
	public void setUp() {
		// The server and the cached cart are cleared before the activity is built, so no earlier
		// test's cart or login carries over.
		TestSupport.server().reset();
		ShopScreens.forgetCart();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The fragment now on top of the activity's stack.
	 */
	private Object top() {
		return FragmentStackHelper.currentFragment(activity);
	}

	/**
	 * Moves the main looper ahead by ms of virtual time and runs whatever falls due.
	 */
	private static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Home screen's cart button → login screen → the cart; waits for its rows. */
	private CartListFragment openCart(String phone) {
		// Login state is read before the click, because the click is what leads to the login
		// screen when logged out.
		boolean loggedIn = com.nordenex.vshopbuyer.AppContext.isLoggedIn();
		ShopScreens.byId(activity, R.id.cart).get(0).performClick();
		if (!loggedIn) {
			TestSupport.waitUntil("login screen", () -> top() instanceof LoginFragment);
			ShopScreens.loginOnScreen(activity, phone);
		}
		// Waits for the adapter as well as the fragment, because the rows can only be looked for
		// once the adapter exists.
		TestSupport.waitUntil("cart", () -> top() instanceof CartListFragment && ((CartListFragment) top()).adapter != null);
		CartListFragment cart = (CartListFragment) top();
		// Waits until there are sections and a pay button, meaning at least one footer row is laid
		// out.
		TestSupport.waitUntil("cart rows", () -> CartManager.getInstance().getCartSections().size() > 0
				&& !ShopScreens.byId(activity, R.id.bt_pay).isEmpty());
		return cart;
	}

	private CartListFragment openCart() {
		// Opens the cart as user 1.
		return openCart("13800000001");
	}

	/** Puts goods in user 1's cart through the app's own call (as the size sheet does). */
	private static void putInCart(String shopId, String goodsId, String count, String attrId) {
		// The anonymous callback can only set a final variable, so it writes into a one-element
		// array.
		final boolean[] done = new boolean[1];
		CartApi.modifyCartGoods(shopId, goodsId, count, attrId, new ApiCallback<BaseDataResult<CartModData>>() {
			@Override
			public void onResponse(BaseDataResult<CartModData> response) {
				done[0] = true;
			}
		});
		TestSupport.waitUntil("put in cart", () -> done[0]);
	}

	/**
	 * Returns the section index of the first goods row with this title, or −1. Headers and footers
	 * are skipped.
	 */
	private int rowOf(String title) {
		List<CartAdapter.CartItem> rows = CartManager.getInstance().getCartSections();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i) instanceof CartAdapter.GoodsItem && title.equals(((CartAdapter.GoodsItem) rows.get(i)).buyerGoods.title)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Finds the laid-out view with this id whose Integer tag equals the position. It throws if
	 * that row is off screen, which is why the class asks for a tall screen.
	 */
	private View viewAt(int id, int position) {
		for (View v : ShopScreens.byId(activity, id)) {
			if (Integer.valueOf(position).equals(v.getTag())) {
				return v;
			}
		}
		throw new AssertionError("no view " + id + " at row " + position);
	}

	private String count(String title) {
		// Goes from the row's plus button to its parent, then reads the count text there. This
		// relies on both views sharing that parent.
		return ((TextView) ((View) viewAt(R.id.rl_increase, rowOf(title)).getParent()).findViewById(R.id.tv_goods_count)).getText().toString();
	}

	/**
	 * Returns the first footer at or after position, which is the footer of that goods row's shop.
	 * For sections [header, box, footer, header, shirt, footer], rowOf(shirt) = 4 gives 5.
	 */
	private int footerAfter(int position) {
		List<CartAdapter.CartItem> rows = CartManager.getInstance().getCartSections();
		for (int i = position; i < rows.size(); i++) {
			if (rows.get(i).type == CartAdapter.CartItem.TYPE_FOOTER) return i;
		}
		return -1;
	}

	/**
	 * Reads the total price text that sits beside the pay button of the given footer.
	 */
	private String total(int footer) {
		View pay = viewAt(R.id.bt_pay, footer);
		return ((TextView) ((View) pay.getParent()).findViewById(R.id.tv_total_price)).getText().toString();
	}

	/**
	 * Returns once the clicked view reports itself enabled again, so a view disabled while its
	 * request runs is waited on until the reply comes.
	 */
	private void tapAndWait(View v) {
		v.performClick();
		TestSupport.waitUntil("buttons enabled again", v::isEnabled);
	}

	@Test
	public void cartOpensFromTheHomeCartButtonAfterLogin() {
		CartListFragment cart = openCart();
		assertNotNull(ShopScreens.text(activity, "北欧家居馆"));
		assertNotNull(ShopScreens.text(activity, "潮流服饰店"));
		assertNotNull(ShopScreens.text(activity, "实木收纳盒"));
		assertNotNull(ShopScreens.text(activity, "纯棉T恤"));
		// Each shop has its own footer and total, so the two shops are checked apart.
		assertEquals("89.00", total(footerAfter(rowOf("实木收纳盒"))));
		assertEquals("158.00", total(footerAfter(rowOf("纯棉T恤"))));
		assertEquals("3", CartManager.getInstance().getCartNum());
	}

	@Test
	public void emptyCartShowsNoRowsAndCannotPay() {
		// Uses no openCart here, because that helper waits for rows and a pay button this empty
		// cart never shows.
		ShopScreens.byId(activity, R.id.cart).get(0).performClick();
		ShopScreens.loginOnScreen(activity, "13800000002");
		TestSupport.waitUntil("cart", () -> top() instanceof CartListFragment && ((CartListFragment) top()).adapter != null);
		CartListFragment cart = (CartListFragment) top();
		TestSupport.waitUntil("empty footer", () -> ShopScreens.text(activity, "It is empty. :(") != null);
		assertEquals(0, cart.adapter.getCount());
		assertTrue(ShopScreens.byId(activity, R.id.bt_pay).isEmpty());
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp") // one page fills this screen, so the drag ends at the list's end
	public void cartLoadsTheNextPageAtTheEndOfTheList() {
		// One shop per page, so the first page gives 3 sections (header, goods, footer) and the
		// second page doubles them to 6.
		TestSupport.server().setPageRows(1);
		CartListFragment cart = openCart();
		assertEquals(3, CartManager.getInstance().getCartSections().size());
		dragListUp(cart);
		TestSupport.waitUntil("second page", () -> CartManager.getInstance().getCartSections().size() == 6);
		assertEquals("", CartManager.getInstance().getCacheKey());
	}

	/** A short upward drag on the list: it ends idle at the list's end, where the auto load-more looks. */
	private void dragListUp(CartListFragment cart) {
		ShopScreens.find(activity, v -> false);
		View frame = cart.refreshLayout;
		float x = frame.getWidth() / 2f;
		float y = frame.getHeight() / 2f;
		// The events share the current uptime as down time, and their event times step 10 ms
		// apart. The drag is 80 px upward, from the middle of the refresh layout.
		long t = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 80, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 80, 0));
	}

	@Test
	public void checkingGoodsOrAWholeShopSetsTheTotal() {
		ShopScreens.login();
		// Adds one mug with attribute 3011 to shop 11, where the storage box already is.
		putInCart("11", "201", "1", "3011");
		CartListFragment cart = openCart();
		int mug = rowOf("北欧陶瓷马克杯");
		int footer = footerAfter(mug);
		// 128.00 − 89.00 shows that the mug adds 39.00 while both goods are checked.
		assertEquals("128.00", total(footer));

		((CheckBox) viewAt(R.id.cb_checked, mug)).performClick();
		// With the mug unchecked only the box counts, and the shop's own checkbox clears because
		// not all of its goods are checked.
		assertEquals("89.00", total(footer));
		assertFalse(((CheckBox) viewAt(R.id.cb_all_checked, CartManager.getInstance().findSectionStart(mug))).isChecked());

		((CheckBox) viewAt(R.id.cb_all_checked, CartManager.getInstance().findSectionStart(mug))).performClick();
		// The first tap on the shop box checks all its goods, and the second one unchecks them.
		// With nothing checked, the pay button is disabled and shows its prompt.
		assertEquals("128.00", total(footer));
		((CheckBox) viewAt(R.id.cb_all_checked, CartManager.getInstance().findSectionStart(mug))).performClick();
		assertEquals("0.00", total(footer));
		Button pay = (Button) viewAt(R.id.bt_pay, footer);
		assertFalse(pay.isEnabled());
		assertEquals("请选择商品", pay.getText().toString());
	}

	@Test
	public void plusAndMinusChangeTheCountOnTheServer() {
		openCart();
		int shirt = rowOf("纯棉T恤");
		tapAndWait(viewAt(R.id.rl_increase, shirt));
		// The shirt goes from 2 to 3. The cart number goes from 3 to 4, and the shop total from
		// 158.00 to 237.00, so 79.00 per shirt.
		TestSupport.waitUntil("count 3", () -> "3".equals(count("纯棉T恤")));
		assertEquals("4", CartManager.getInstance().getCartNum());
		assertEquals("237.00", total(footerAfter(shirt)));
		tapAndWait(viewAt(R.id.rl_decrease, shirt));
		TestSupport.waitUntil("count 2", () -> "2".equals(count("纯棉T恤")));
		assertEquals("3", CartManager.getInstance().getCartNum());
	}

	@Test
	public void minusStopsAtOneAndPlusStopsAtTheStock() {
		ShopScreens.login();
		putInCart("11", "204", "2", null); // 香薰蜡烛: 2 in stock
		CartListFragment cart = openCart();
		// Plus past the stock of 2 is refused with a toast, and the count stays at 2.
		tapAndWait(viewAt(R.id.rl_increase, rowOf("香薰蜡烛")));
		assertEquals("库存不足", TestSupport.toast());
		assertEquals("2", count("香薰蜡烛"));
		// Minus on a count of 1 leaves it at 1. later(200) gives any reply time to arrive before
		// the count is read. The total of 5 is box 1 + shirts 2 + candles 2.
		tapAndWait(viewAt(R.id.rl_decrease, rowOf("实木收纳盒")));
		later(200);
		assertEquals("1", count("实木收纳盒"));
		assertEquals("5", CartManager.getInstance().getCartNum());
	}

	/** Swipes a goods row to the left, then taps its 删除 button. */
	private void swipeAndDelete(int position) {
		CartListFragment cart = (CartListFragment) top();
		// Climbs up to the list's direct child so that getTop gives the row's place within the
		// list.
		View row = (View) viewAt(R.id.rl_goods_info, position).getParent();
		while (row.getParent() != cart.listView) row = (View) row.getParent();
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		float w = cart.listView.getWidth();
		// A right-to-left drag from 90% to 20% of the list width opens the row's menu, which holds
		// the delete button.
		cart.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		cart.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.7f, y, 0));
		cart.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.2f, y, 0));
		cart.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * 0.2f, y, 0));
		View delete = ShopScreens.text(activity, "删除");
		assertNotNull("delete button", delete);
		delete.performClick();
	}

	@Test
	public void swipingDeletesARowOrTheWholeShop() {
		ShopScreens.login();
		putInCart("11", "201", "1", "3011");
		openCart();
		// Removing the mug leaves shop 11 with the box alone, so its total falls back to 89.00.
		swipeAndDelete(rowOf("北欧陶瓷马克杯"));
		TestSupport.waitUntil("row gone", () -> rowOf("北欧陶瓷马克杯") < 0);
		assertEquals("89.00", total(footerAfter(rowOf("实木收纳盒"))));
		assertEquals("3", CartManager.getInstance().getCartNum());

		later(100);
		// The shirt is its shop's only goods, so deleting it removes the whole section and leaves
		// 3 sections and a cart number of 1.
		swipeAndDelete(rowOf("纯棉T恤"));
		TestSupport.waitUntil("shop gone", () -> rowOf("纯棉T恤") < 0);
		assertEquals(3, CartManager.getInstance().getCartSections().size());
		assertNull(ShopScreens.text(activity, "潮流服饰店"));
		assertEquals("1", CartManager.getInstance().getCartNum());
	}

	@Test
	public void aSwipeThatOpensNoMenuLeavesPullAndLoadMoreOn() {
		CartListFragment cart = openCart();
		View row = (View) viewAt(R.id.rl_goods_info, rowOf("实木收纳盒")).getParent();
		while (row.getParent() != cart.listView) row = (View) row.getParent();
		float y = row.getTop() + row.getHeight() / 2f;
		float w = cart.listView.getWidth();
		long t = SystemClock.uptimeMillis();
		// Towards the right, away from the menu: the swipe starts, but no menu opens.
		cart.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, y, 0));
		cart.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.4f, y, 0));
		cart.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.8f, y, 0));
		cart.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * 0.8f, y, 0));
		// After a swipe that opened no menu, the list's pull-to-refresh and load-more must still
		// be enabled.
		assertTrue(cart.refreshLayout.isEnabled());
		assertTrue(cart.loadMoreContainer.isEnabled());
	}

	@Test
	public void rowsOpenTheGoodsAndTheShop() {
		openCart();
		viewAt(R.id.rl_goods_info, rowOf("纯棉T恤")).performClick();
		TestSupport.waitUntil("goods", () -> top() instanceof GoodsDetailFragment);
		// Going back rebuilds the cart, so the rows are waited on again before any position is
		// used.
		FragmentStackHelper.goBack(activity);
		TestSupport.waitUntil("cart again", () -> top() instanceof CartListFragment);
		TestSupport.waitUntil("rows", () -> rowOf("纯棉T恤") >= 0 && !ShopScreens.byId(activity, R.id.rl_shop_info).isEmpty());
		// The shop header is the first row of the section that holds the shirt.
		viewAt(R.id.rl_shop_info, CartManager.getInstance().findSectionStart(rowOf("纯棉T恤"))).performClick();
		TestSupport.waitUntil("shop", () -> top() instanceof ShopFragment);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void checkoutHandsOnlyTheCheckedGoodsOfOneShop() {
		ShopScreens.login();
		putInCart("11", "201", "1", "3011");
		openCart();
		int box = rowOf("实木收纳盒");
		((CheckBox) viewAt(R.id.cb_checked, box)).performClick();
		viewAt(R.id.bt_pay, footerAfter(box)).performClick();
		TestSupport.waitUntil("order confirmation", () -> top() instanceof CartOrderFragment);
		CartOrderFragment order = (CartOrderFragment) top();
		// The order screen gets the shop and the checked goods as serialized arguments under these
		// keys.
		ShopInfo shop = (ShopInfo) order.getArguments().getSerializable("shop_info");
		List<BuyerGoods> goods = (List<BuyerGoods>) order.getArguments().getSerializable("buy_goods_list");
		assertEquals("北欧家居馆", shop.name);
		List<String> titles = new ArrayList<>();
		for (BuyerGoods g : goods) titles.add(g.title);
		assertEquals("[北欧陶瓷马克杯]", titles.toString());
	}
}
