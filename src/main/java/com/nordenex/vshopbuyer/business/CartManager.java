/*
 * Singleton holding the shopping-cart state: the item count shown on badges and sent to listeners,
 * and a flat list of cart rows built from server data. loadCartNum starts a request whose
 * CartNumCallback calls setCartNum, which redraws every bound badge and then notifies listeners;
 * CartLoginReceiver resets or reloads this state on login changes. refreshSections turns CartData
 * into header, goods and footer rows per shop, restoring earlier check marks by goods key.
 * updateSectionTotal recomputes one shop's header mark and footer total after a row changes. None
 * of the collections are synchronized.
 */
package com.nordenex.vshopbuyer.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.cart.CartAdapter;
import com.nordenex.vshopbuyer.Library.Widget.BadgeView;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartData;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartSection;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.CartApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public class CartManager {
    /**
     * Created during class initialization, so the first getInstance call has already run the
     * constructor's count request and receiver registration.
     */
    private static CartManager instance = new CartManager();
    private final List<CartCountListener> listeners = new LinkedList<>();
    private String cartNum = "0";
    /**
     * One badge per bound view; the map holds each view strongly until unbindBadge removes it.
     */
    private Map<View, BadgeView> badgeViews = new HashMap<>();
    private BroadcastReceiver loginReceiver;

    private CartManager() {
        // The receiver is built before loadCartNum and registered afterwards, so a count request
        // starts even if no login broadcast ever arrives.
        loginReceiver = new CartLoginReceiver(this);
        loadCartNum();
        LocalBroadcast.registerReceiver(IMCenter.ACTION_LOGIN_STATE_CHANGED, loginReceiver);
    }

    public static CartManager getInstance() {
        return instance;
    }

    /**
     * which may be any row inside a section; findSectionStart moves it to that section's header.
     * Example: goods at 12.50 x 2 and 5 x 1, both checked, give a total of 30.00 and a checked
     * header; unchecking the second leaves 25.00 and clears the header.
     */
    public void updateSectionTotal(int which) {
        int start = findSectionStart(which);
        ListIterator<CartAdapter.CartItem> iterator = cartSections.listIterator(start);
        double total = 0;
        boolean isChecked = true;
        int validCount = 0;
        CartAdapter.FooterItem footer = null;
        while (iterator.hasNext()) {
            CartAdapter.CartItem item = iterator.next();
            if (item.type == CartAdapter.CartItem.TYPE_SHOP_HEADER) {
                continue;
            }
            if (item.type == CartAdapter.CartItem.TYPE_GOODS) {
                CartAdapter.GoodsItem goods = (CartAdapter.GoodsItem) item;
                // Unavailable goods are forced unchecked and count toward neither validCount nor
                // the total.
                if (!goods.isAvailable()) {
                    goods.setChecked(false);
                    continue;
                }

                ++validCount;
                if (item.isChecked()) {
                    // buyPrice and buyNum are strings; one that does not parse throws
                    // NumberFormatException before the header and footer are touched.
                    double price = Double.parseDouble(goods.buyerGoods.buyPrice);
                    int count = Integer.parseInt(goods.buyerGoods.buyNum);
                    total += price * count;
                } else {
                    isChecked = false;
                }
                continue;
            }

            if (item.type == CartAdapter.CartItem.TYPE_FOOTER) {
                footer = (CartAdapter.FooterItem) item;
                break;
            }
        }

        // A section with no available goods gets an unchecked header, even though the loop left
        // isChecked true.
        if (validCount == 0) {
            isChecked = false;
        }

        CartAdapter.CartItem shopItem = cartSections.get(start);
        shopItem.setChecked(isChecked);
        // Throws if no footer follows the section, so every section must end with a footer item.
        // "%.2f" shows 37.5 as "37.50".
        footer.totalPay = String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", total);
    }

    public String getCartNum() {
        return cartNum;
    }

    /**
     * Badges update before listeners; null listeners are skipped, and a listener that throws is
     * printed while the rest still run.
     */
    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
        for (Map.Entry<View, BadgeView> entry : badgeViews.entrySet()) {
            updateBadge(entry.getValue(), cartNum);
        }

        for (CartCountListener listener : listeners) {
            if (null != listener) {
                try {
                    listener.onCartNumChanged(cartNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateBadge(BadgeView badge, String cartNum) {
        // cartNum must be a decimal integer string; zero or a negative count blanks the text and
        // hides the badge.
        int num = Integer.parseInt(cartNum);
        if (num > 0) {
            badge.setText(cartNum);
            badge.show();
        } else {
            badge.setText("");
            badge.hide();
        }
    }

    /**
     * A second call for an already bound view does nothing, so the badge keeps its first settings.
     * Width and height both use badge_width, the offset is 5 dp each way, and the text starts from
     * the current count.
     */
    public void bindBadge(Context context, View view) {
        BadgeView badgeView = badgeViews.get(view);
        if (null == badgeView) {
            badgeView = new BadgeView(context, view);
            badgeViews.put(view, badgeView);
            badgeView.setSize(
                    context.getResources().getDimensionPixelSize(R.dimen.badge_width),
                    context.getResources().getDimensionPixelSize(R.dimen.badge_width));
            badgeView.setTextSize(10);
            badgeView.setBackgroundResource(R.drawable.x_pot_red_little);
            badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            badgeView.setOffset(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5));
            badgeView.setGravity(Gravity.CENTER);
            updateBadge(badgeView, getCartNum());
        }
    }

    public void unbindBadge(View view) {
        badgeViews.remove(view);
    }

    public void addListener(CartCountListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CartCountListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing while logged out; otherwise the server's answer reaches setCartNum through
     * CartNumCallback.
     */
    public void loadCartNum() {
        AppContext appContext = AppContext.getInstance();
        if (appContext.isLoggedIn()) {
            CartApi.getCartSummary(new CartNumCallback(this));
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LocalBroadcast.unregisterReceiver(loginReceiver);
    }

    /**
     * Flat rows for all shops: each section is a shop header, its goods rows, then a footer.
     * CartLoginReceiver clears it on logout.
     */
    List<CartAdapter.CartItem> cartSections = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so callers' edits change the manager's state.
     */
    public List<CartAdapter.CartItem> getCartSections() {
        return cartSections;
    }

    String cacheKey = "";

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    /**
     * Check marks keyed by buildGoodsKey; only saveCheckedStates fills it and refreshSections
     * reads it.
     */
    Map<String, Boolean> checkedStates = new HashMap<>();

    public interface CartCountListener {
        void onCartNumChanged(String cartNum);
    }

    /**
     * Snapshots the check marks of available goods only, replacing any earlier snapshot.
     */
    private void saveCheckedStates() {
        checkedStates.clear();
        ListIterator<CartAdapter.CartItem> iterator = cartSections.listIterator();
        while (iterator.hasNext()) {
            CartAdapter.CartItem item = iterator.next();
            if (item.type == CartAdapter.CartItem.TYPE_GOODS) {
                CartAdapter.GoodsItem goods = (CartAdapter.GoodsItem) item;
                if (goods.isAvailable()) {
                    checkedStates.put(buildGoodsKey(goods), goods.isChecked());
                }
            }
        }
    }

    private String buildGoodsKey(CartAdapter.GoodsItem goods) {
        // Example: shop s1, goods g9 and attribute a3 give "s1_g9_a3", so the same goods with
        // another attribute keeps its own check mark.
        return goods.shopInfo.enId + "_" + goods.buyerGoods.enId + "_" + goods.buyerGoods.attributeId;
    }

    /**
     * With keepChecked true, current marks are saved and the list is rebuilt from scratch. With
     * false, rows are appended to the existing list and marks come from whatever checkedStates
     * already holds.
     */
    public void refreshSections(CartData data, boolean keepChecked) {
        if (keepChecked) {
            saveCheckedStates();
            cartSections.clear();
        }

        for (CartSection section : data.list) {
            CartAdapter.CartItem shopItem = new CartAdapter.ShopItem(section.shopInfo);
            cartSections.add(shopItem);
            double total = 0;
            boolean checked = true;
            for (BuyerGoods buyerGoods : section.goodsList) {
                CartAdapter.GoodsItem goodsItem = new CartAdapter.GoodsItem(section.shopInfo, buyerGoods);
                cartSections.add(goodsItem);

                if (goodsItem.isAvailable()) {
                    Boolean isChecked = checkedStates.get(buildGoodsKey(goodsItem));
                    // Goods not seen in the snapshot start checked.
                    if (null == isChecked) {
                        isChecked = true;
                    }
                    goodsItem.setChecked(isChecked);
                    if (!isChecked) {
                        checked = false;
                    } else {
                        double price = Double.parseDouble(goodsItem.buyerGoods.buyPrice);
                        int count = Integer.parseInt(goodsItem.buyerGoods.buyNum);
                        total += price * count;
                    }
                }
            }

            // Here the header test is a zero total rather than a count of available goods, so
            // checked goods that are all priced at zero also leave the header unchecked.
            if (total == 0) {
                checked = false;
            }
            shopItem.setChecked(checked);

            CartAdapter.FooterItem footer = new CartAdapter.FooterItem(section.shopId,
                    String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", total));
            cartSections.add(footer);
        }
    }

    /**
     * Returns which if that row is a header, else the nearest header above it, or 0 if none is
     * found. Example: with rows H0 G1 G2 F3 H4 G5 F6 and which 6, the walk steps back past G5 to
     * H4, and after previous() nextIndex() is 4. A which outside the list throws.
     */
    public int findSectionStart(int which) {
        int start = which;
        if (cartSections.get(which).type != CartAdapter.CartItem.TYPE_SHOP_HEADER) {
            ListIterator<CartAdapter.CartItem> iterator = cartSections.listIterator(which);
            start = 0;
            while (iterator.hasPrevious()) {
                CartAdapter.CartItem item = iterator.previous();
                if (item.type == CartAdapter.CartItem.TYPE_SHOP_HEADER) {
                    start = iterator.nextIndex();
                    break;
                }
            }
        }
        return start;
    }
}
