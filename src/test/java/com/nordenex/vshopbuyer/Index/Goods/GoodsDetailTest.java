package com.nordenex.vshopbuyer.Index.Goods;

import android.widget.TextView;

import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
	MainActivity activity;

	@Before
	public void setUp() {
		TestSupport.server().reset();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void goodsDetailShowsItsSections() {
		GoodsDetailFragment fragment = ShopScreens.openGoodsFromFeed(activity);
		assertEquals("北欧陶瓷马克杯", ((TextView) ShopScreens.byId(activity, R.id.title_text_view).get(0)).getText().toString());
		assertNotNull(ShopScreens.text(activity, "￥39.00"));
	}
}
