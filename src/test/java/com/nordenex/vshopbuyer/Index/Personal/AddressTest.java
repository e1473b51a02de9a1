/*
 * Tests the address screens against the stub server: the list under the account page, delete and
 * set-default on its rows, the add and edit forms with the three-wheel area picker, and pick mode,
 * where a tapped row is handed to a callback. openList walks from login to the address list, and
 * row() scrolls the RecyclerView so a bound view holder exists. serverAddresses() reads the stored
 * list straight from AddressApi, so every change is checked on the server as well as on screen.
 * The seed user 13800000001 has two addresses and 13800000002 has none.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nordenex.vshopbuyer.Index.Personal.account.AccountManageFragment;
import com.nordenex.vshopbuyer.Index.Personal.address.manage.AddAddressFragment;
import com.nordenex.vshopbuyer.Index.Personal.address.manage.AddressListFragment;
import com.nordenex.vshopbuyer.Index.Personal.address.manage.AddressUpdateFragment;
import com.nordenex.vshopbuyer.Index.Personal.address.manage.area.AreaItem;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.SwitchButton;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;
import com.nordenex.vshopbuyer.address.AddressApi;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.nordenex.vshopbuyer.Index.Personal.PersonalScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Addresses from the account page, the add and edit forms, the area picker and pick mode. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		TestSupport.server().reset();
		activity = start();
	}

	/** Logs in, opens personal, account, addresses; waits for the rows. */
	private AddressListFragment openList(String phone, int rows) {
		login(phone, "123456");
		openPersonal(activity);
		tap(activity, R.id.acc_mana);
		tap(activity, R.id.mana_address);
		AddressListFragment list = (AddressListFragment) top(activity);
		// rows 0 means there is nothing to wait for; such callers wait for the empty state
		// themselves.
		if (rows > 0) {
			TestSupport.waitUntil("rows", () -> rows(list) == rows);
		}
		return list;
	}

	private static RecyclerView recycler(BaseFragment list) {
		return list.getView().findViewById(R.id.recyclerView);
	}

	/** The row view at adapter position i, scrolled into view. */
	private static View row(BaseFragment list, int i) {
		// Scrolling and idling first make the RecyclerView bind position i;
		// findViewHolderForAdapterPosition gives null for an unbound position, and itemView would
		// then throw.
		recycler(list).scrollToPosition(i);
		idle();
		return recycler(list).findViewHolderForAdapterPosition(i).itemView;
	}

	private static int rows(BaseFragment list) {
		// Reads the adapter's count, not the laid-out children, so rows off screen count too.
		return recycler(list).getAdapter().getItemCount();
	}

	private static List<Address> serverAddresses() {
		// The callback only sets a value when a reply arrives. The wait then polls until it is
		// set, so a reply with null data keeps it waiting until the wait fails.
		AtomicReference<List<Address>> result = new AtomicReference<>();
		AddressApi.loadAddressList(new ApiCallback<BaseDataResult<List<Address>>>() {
			@Override
			public void onResponse(BaseDataResult<List<Address>> response) {
				result.set(response.data);
			}
		});
		TestSupport.waitUntil("address list", () -> result.get() != null);
		return result.get();
	}

	private void type(int id, String value) {
		((EditText) top(activity).getView().findViewById(id)).setText(value);
	}

	@SuppressWarnings("unchecked")
	private static WheelView<AreaItem> wheel(Dialog dialog, int id) {
		// Unchecked cast: the wheels are taken to hold AreaItem entries, which
		// getSelectionItem().getName() relies on.
		return (WheelView<AreaItem>) dialog.findViewById(id);
	}

	/** Opens the picker from the form's area text and picks 宁夏 / 石嘴山市 / 平罗县. */
	private void pickShizuishan() {
		// Each selection is an index on its wheel: province 3, city 1, district 2. The district
		// wheel is set last, because choosing a province or a city reloads the wheels below it, as
		// areaPickerWheelsFollowEachOther shows.
		tap(activity, R.id.area);
		Dialog picker = ShadowDialog.getLatestDialog();
		wheel(picker, R.id.wheel_view1).setSelection(3);
		wheel(picker, R.id.wheel_view2).setSelection(1);
		wheel(picker, R.id.wheel_view3).setSelection(2);
		picker.findViewById(R.id.submit).performClick();
		// Lets the submit reach the form before the caller reads the area text.
		idle();
	}

	@Test
	public void listShowsReceiverPhoneAndFullArea() {
		AddressListFragment list = openList("13800000001", 2);
		View first = row(list, 0);
		assertEquals("小明", text(first, R.id.username));
		assertEquals("13800000001", text(first, R.id.phone));
		// The list row joins province, city, district and detail with single spaces.
		assertEquals("上海市 上海市 浦东新区 世纪大道100号", text(first, R.id.address));
		assertEquals("北京市 北京市 朝阳区 建国路8号", text(row(list, 1), R.id.address));
	}

	@Test
	public void failingServerShowsTheErrorInsteadOfRows() {
		login("13800000001", "123456");
		openPersonal(activity);
		tap(activity, R.id.acc_mana);
		// Turned on only after the account page is up, so the login and earlier pages load and
		// only the address list fails.
		TestSupport.server().setFailing(true);
		tap(activity, R.id.mana_address);
		AddressListFragment list = (AddressListFragment) top(activity);
		View error = list.getView().findViewById(R.id.error_view);
		TestSupport.waitUntil("error shown", () -> error.getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list));
	}

	@Test
	public void deleteRemovesTheRow() {
		AddressListFragment list = openList("13800000001", 2);
		// Deleting row 1 leaves the first address as the only one on the server.
		row(list, 1).findViewById(R.id.delete).performClick();
		TestSupport.waitUntil("one row", () -> rows(list) == 1);
		assertEquals("世纪大道100号", serverAddresses().get(0).detail);
		assertEquals(1, serverAddresses().size());
	}

	@Test
	public void setDefaultMovesTheDefault() {
		AddressListFragment list = openList("13800000001", 2);
		row(list, 1).findViewById(R.id.is_default).performClick();
		// Waits for a dialog that has appeared and closed again, which marks the set-default
		// request as done.
		TestSupport.waitUntil("set", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		List<Address> saved = serverAddresses();
		// After the change the server lists address 2 first as the default, and the old default is
		// cleared.
		assertEquals("2", saved.get(0).id);
		assertEquals("1", saved.get(0).isDefault);
		assertEquals("0", saved.get(1).isDefault);
	}

	@Test
	public void rowOpensTheEditFormAndSavesTheChange() {
		AddressListFragment list = openList("13800000001", 2);
		row(list, 1).findViewById(R.id.layout).performClick();
		assertTrue(top(activity) instanceof AddressUpdateFragment);
		assertEquals("建国路8号", text(top(activity).getView(), R.id.detail));
		type(R.id.detail, "大武口路1号");
		pickShizuishan();
		// The form joins area names with two spaces, while the list row uses one.
		assertEquals("宁夏回族自治区  石嘴山市  平罗县", text(top(activity).getView(), R.id.area));
		tap(activity, R.id.submit);
		// Saving pops back to the same list instance, which must then show the edited row.
		TestSupport.waitUntil("back on the list", () -> top(activity) == list);
		TestSupport.waitUntil("row updated", () -> rows(list) == 2
				&& text(row(list, 1), R.id.address).equals("宁夏回族自治区 石嘴山市 平罗县 大武口路1号"));
		Address saved = serverAddresses().get(1);
		// City and district are stored as the picked area's codes, not its names.
		assertEquals("640200", saved.city);
		assertEquals("640221", saved.district);
	}

	@Test
	public void addAppendsAnAddressWithThePickedArea() {
		AddressListFragment list = openList("13800000001", 2);
		tap(activity, R.id.add_address);
		assertTrue(top(activity) instanceof AddAddressFragment);
		type(R.id.username, "老王");
		type(R.id.phone, "13900001111");
		type(R.id.detail, "大武口路2号");
		pickShizuishan();
		// After this single tap on the switch, the new address is stored as not default.
		top(activity).getView().findViewById(R.id.is_default).performClick();
		tap(activity, R.id.save);
		TestSupport.waitUntil("back on the list", () -> top(activity) == list);
		TestSupport.waitUntil("three rows", () -> rows(list) == 3);
		assertEquals("老王", text(row(list, 2), R.id.username));
		Address added = serverAddresses().get(2);
		assertEquals("640000", added.province);
		assertEquals("0", added.isDefault);
	}

	@Test
	public void firstAddressIsDefaultEvenWithTheSwitchOff() throws Exception {
		AddressListFragment list = openList("13800000002", 0);
		// The empty list shows progress_view in place of rows, and the server list must also be
		// empty.
		TestSupport.waitUntil("empty list", () -> list.getView().findViewById(R.id.progress_view).getVisibility() == View.VISIBLE
				&& serverAddresses().isEmpty());
		tap(activity, R.id.add_address);
		AddAddressFragment form = (AddAddressFragment) top(activity);
		// addressListEmpty is private; waiting on it by reflection makes the save below run only
		// after the form has checked the server list.
		java.lang.reflect.Field empty = AddAddressFragment.class.getDeclaredField("addressListEmpty");
		empty.setAccessible(true);
		TestSupport.waitUntil("list checked", () -> {
			try {
				return empty.getBoolean(form);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		type(R.id.username, "小红");
		type(R.id.phone, "13800000002");
		type(R.id.detail, "银川路1号");
		pickShizuishan();
		SwitchButton isDefault = form.getView().findViewById(R.id.is_default);
		isDefault.performClick();
		// The switch is off before saving, yet the first address of an empty list is stored as
		// default.
		assertTrue(!isDefault.isOpened());
		tap(activity, R.id.save);
		TestSupport.waitUntil("one row", () -> rows(list) == 1);
		assertEquals("1", serverAddresses().get(0).isDefault);
	}

	@Test
	public void emptyFieldsAreRefusedOneByOne() {
		openList("13800000001", 2);
		tap(activity, R.id.add_address);
		BaseFragment form = (BaseFragment) top(activity);
		int[] fields = {R.id.username, R.id.phone, R.id.detail};
		String[] values = {"老王", "13900001111", "大武口路2号"};
		for (int i = 0; i <= fields.length; i++) {
			// fields before i are filled, field i is empty; i == 3: everything but the area
			for (int j = 0; j < fields.length; j++) type(fields[j], j < i ? values[j] : "");
			form.getView().findViewById(R.id.save).performClick();
			// The refused field's parent row carries the animation; in the last round that is the
			// area text's row.
			View row = (View) form.getView().findViewById(i < fields.length ? fields[i] : R.id.area).getParent();
			assertNotNull("row " + i, row.getAnimation());
			// Cleared so the next round cannot pass on this round's animation.
			row.clearAnimation();
			assertTrue(top(activity) == form);
		}
		// No dialog opened and the server still has two addresses, so none of the rounds saved
		// anything.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(2, serverAddresses().size());
	}

	@Test
	public void areaPickerWheelsFollowEachOther() {
		openList("13800000001", 2);
		tap(activity, R.id.add_address);
		String areaBefore = text(top(activity).getView(), R.id.area);
		tap(activity, R.id.area);
		Dialog picker = ShadowDialog.getLatestDialog();
		WheelView<AreaItem> province = wheel(picker, R.id.wheel_view1);
		WheelView<AreaItem> city = wheel(picker, R.id.wheel_view2);
		WheelView<AreaItem> district = wheel(picker, R.id.wheel_view3);
		// The picker opens on 北京市 with 东城区 in the district wheel.
		assertEquals("北京市", province.getSelectionItem().getName());
		assertEquals("东城区", district.getSelectionItem().getName());

		// Choosing a province reloads the city and district wheels with that province's first
		// entries.
		province.setSelection(3);
		assertEquals("宁夏回族自治区", province.getSelectionItem().getName());
		assertEquals("银川市", city.getSelectionItem().getName());
		assertEquals(5, city.getAdapter().getCount() - 4);
		assertEquals("兴庆区", district.getSelectionItem().getName());
		// Choosing a city reloads the district wheel with that city's districts.
		city.setSelection(4);
		assertEquals("中卫市", city.getSelectionItem().getName());
		assertEquals("沙坡头区", district.getSelectionItem().getName());
		assertEquals(3, district.getAdapter().getCount() - 4);

		// cancel keeps the form as it was
		picker.findViewById(R.id.cancel).performClick();
		// Cancel closes the picker and leaves the form's area text unchanged.
		assertTrue(!picker.isShowing());
		assertEquals(areaBefore, text(top(activity).getView(), R.id.area));
	}

	/** Hands the picked address to the test. */
	public static final class PickRecorder extends AddressListFragment.AddressPickCallback {
		/**
		 * Static, so the test can read the result without keeping the instance passed to
		 * newInstance; reset to null before each use.
		 */
		static Address picked;

		@Override
		public void onAddressPicked(Address address) {
			picked = address;
		}
	}

	@Test
	public void pickModeHandsTheTappedRowBackAndReturns() {
		login("13800000001", "123456");
		openPersonal(activity);
		tap(activity, R.id.acc_mana);
		AccountManageFragment account = (AccountManageFragment) top(activity);
		PickRecorder.picked = null;
		// Opens the list in pick mode directly, with the recorder as its callback, instead of
		// through the account page's button.
		account.showFragment(AddressListFragment.newInstance(AddressListFragment.TYPE_PICK, new PickRecorder()),
				AddressListFragment.CLASS_NAME, AddressListFragment.CLASS_NAME);
		AddressListFragment list = (AddressListFragment) top(activity);
		assertEquals("选择地址", text(list.getView(), R.id.action_bar_title));
		TestSupport.waitUntil("rows", () -> rows(list) == 2);
		// Tapping the row itself hands that row's address to the callback and pops back to the
		// account page.
		row(list, 1).performClick();
		assertEquals("2", PickRecorder.picked.id);
		assertTrue(top(activity) == account);
	}
}
