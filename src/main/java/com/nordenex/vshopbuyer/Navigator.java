/*
 * Static helpers that open pages, either on a BaseFragment with showFragment or on an activity
 * through FragmentStackHelper. Actions that need a signed-in user go through requireLogin with a
 * LoginListener. When the user is logged in, the listener runs at once; otherwise it is handed to
 * a LoginFragment that is shown instead. The class also reads the screen size and stores the Wi-Fi
 * video autoplay setting in preferences.
 */
package com.nordenex.vshopbuyer;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;

import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.Index.Goods.GoodsDetailFragment;
import com.nordenex.vshopbuyer.Index.Personal.OrderMana.CartOrderFragment;
import com.nordenex.vshopbuyer.Index.VideoPage.Goods.GoodsSkuDialog;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoDetailFragment;
import com.nordenex.vshopbuyer.Index.shop.ShopFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.login.LoginFragment;

import java.util.List;

/**
 * 用来抽取重复代码
 * Desc: Helper class for some widely used navigating method.
 */
public class Navigator {
    /**
     * Preference key; isVideoAutoPlayViaWifi returns true until it has been written.
     */
    static final String VIDEO_AUTO_PLAY_WIFI_KEY = "is_video_auto_play_via_wifi";

    public static void sendMessageOrLogin(BaseFragment fragment, String targetId, String name) {
        // Checks login itself. When logged in it opens the private chat directly; otherwise
        // requireLogin shows the login page with a SendMessageCallback carrying the same target.
        if (!AppContext.isLoggedIn())
            requireLogin(fragment.getActivity(), new SendMessageCallback(fragment, targetId, name));
        else
            IMCenter.getInstance().startPrivateChat(fragment.getContext(), targetId, name);
    }

    public static void showGoodsDetail(BaseFragment fragment, String goodsId) {
        fragment.showFragment(GoodsDetailFragment.newInstance(goodsId));
    }

    public static void showGoodsDetailInActivity(FragmentActivity activity, String goodsId) {
        FragmentStackHelper.replaceFragment(activity, GoodsDetailFragment.newInstance(goodsId));
    }
    /**
     * @param fragment 需要show的fragment
     */
    public static void showCartOrLogin(BaseFragment fragment) {
        // requireLogin decides: when logged in, ShowCartCallback opens the cart list at once;
        // otherwise the callback goes to the login page.
        requireLogin(fragment.getActivity(), new ShowCartCallback(fragment));
    }

    public static void showCartOrder(
            BaseFragment fragment, ShopInfo shop,
            List<BuyerGoods> goods,
            CartOrderFragment.OrderConfirmCallback callback
    ) {
        fragment.showFragment(CartOrderFragment.newInstance(shop, goods, callback));
    }

    public static void showVideoGoodsPopup(BaseFragment fragment, String goodsId) {
        Context context = fragment.getContext();
        GoodsSkuDialog popup = new GoodsSkuDialog(context, goodsId);
        // Offsets of 21 dp and 78 dp are converted to pixels for the current density, so at
        // density 2.0 they come to about 42 and 156 pixels.
        popup.setAnchor(
                DensityUtil.dpToPx(context, 21.0f),
                DensityUtil.dpToPx(context, 78.0f));
        // When the dialog reports that login is needed, this listener dismisses it and sends the
        // user to login, keeping the popup so it can be shown again.
        popup.setLoginRequiredListener(new PopupLoginRequiredListener(fragment, popup));
        popup.show();
    }

    public static void showShopPage(BaseFragment fragment, String shopId) {
        fragment.showFragment(ShopFragment.newInstance(shopId));
    }

    public static void showVideoPage(BaseFragment fragment, String videoId) {
        // removePage is called with the tag before the new page is shown, and that same tag is
        // passed for both tag arguments.
        fragment.removePage(VideoDetailFragment.TAG);
        fragment.showFragment(VideoDetailFragment.newInstance(videoId), VideoDetailFragment.TAG, VideoDetailFragment.TAG);
    }

    public static void requireLogin(FragmentActivity activity, LoginFragment.LoginListener callback) {

        // A null callback is allowed: when logged in nothing happens, and otherwise the login page
        // is still shown with a null listener.
        if (AppContext.isLoggedIn()) {
            if (callback != null)
                callback.onDelayedLogin();
        } else {

            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setListener(callback);
            FragmentStackHelper.replaceFragment(
                    activity,
                    loginFragment,
                    LoginFragment.TAG,
                    LoginFragment.TAG
            );
        }
    }
    public static Point getScreenSize(BaseFragment fragment) {
        Point point = new Point();
        // Fills in the default display size in pixels; the fragment must be attached, because
        // getActivity is used.
        fragment.getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static boolean isVideoAutoPlayViaWifi() {
        return PreferenceUtils.getBoolean(VIDEO_AUTO_PLAY_WIFI_KEY, true);
    }

    public static void setVideoAutoPlayViaWifi(boolean currentState) {
        PreferenceUtils.putBoolean(VIDEO_AUTO_PLAY_WIFI_KEY, currentState);
    }

}
