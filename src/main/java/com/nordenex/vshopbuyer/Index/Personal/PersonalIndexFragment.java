/*
 * Personal home tab: shows the logged-in user's avatar and nickname, per-status order badges and
 * an unread-message red point, and routes its menu rows to other fragments or the IM conversation
 * list. Login state from AppContext gates almost every step, and logged-out taps on gated rows go
 * to login. Red-point updates come from a RedPointReceiver registered for
 * IMCenter.ACTION_REDPOINT_CHANGED, and badge counts come from an OrderApi request answered by
 * OrderStatusCallback, which calls back into setBadgeCount. refreshAll and showLoggedOut let other
 * code redraw the tab after login state changes.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.business.LocalBroadcast;
import com.nordenex.vshopbuyer.Index.Personal.OrderMana.OrderListFragment;
import com.nordenex.vshopbuyer.Index.Personal.Release.IndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.account.AccountManageFragment;
import com.nordenex.vshopbuyer.Index.Personal.collect.CollectFragment;
import com.nordenex.vshopbuyer.Index.Personal.likes.LikesFragment;
import com.nordenex.vshopbuyer.Index.Personal.setting.SettingFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.CircleImageView;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.address.OrderApi;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

public class PersonalIndexFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = PersonalIndexFragment.class.getName();


    private ImageView avatarView;
    private TextView nickNameView;

    /**
     * Stays null unless registerRedPointReceiver runs while logged in, so a fragment created while
     * logged out has none until onReady runs after login.
     */
    private BroadcastReceiver imReceiver;
    /**
     * Package-private so RedPointReceiver can toggle its visibility directly.
     */
    CircleImageView redPointView;

    public PersonalIndexFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRedPointReceiver();
    }

    /**
     * Registers only when logged in; onReady retries while imReceiver is still null, so a login
     * that happens after onCreate still gets a receiver.
     */
    private void registerRedPointReceiver() {
        if (AppContext.isLoggedIn()) {
            imReceiver = new RedPointReceiver(this);
            LocalBroadcast.registerReceiver(IMCenter.ACTION_REDPOINT_CHANGED, imReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_index, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every row uses this fragment as its click listener; onClick dispatches on the view id.
        view.findViewById(R.id.sys_setting).setOnClickListener(this);
        view.findViewById(R.id.release_video).setOnClickListener(this);
        view.findViewById(R.id.yes_video).setOnClickListener(this);
        view.findViewById(R.id.good_collection).setOnClickListener(this);
        view.findViewById(R.id.acc_mana).setOnClickListener(this);
        view.findViewById(R.id.order_mana).setOnClickListener(this);
        view.findViewById(R.id.my_msg).setOnClickListener(this);
        view.findViewById(R.id.wait_comment).setOnClickListener(this);
        view.findViewById(R.id.wait_complete_ship).setOnClickListener(this);
        view.findViewById(R.id.wait_ship).setOnClickListener(this);
        view.findViewById(R.id.wait_pay).setOnClickListener(this);

        avatarView = (ImageView) view.findViewById(R.id.avatar);
        nickNameView = (TextView) view.findViewById(R.id.nick_name);

        redPointView = (CircleImageView) view.findViewById(R.id.iv_msg_red_point);


        // Runs after the views above are found, since onReady, showAvatar, showNickName and the
        // order-status reply all write into them.
        onReady();
        showAvatar();
        showNickName();
        loadOrderStatus();
    }

    /**
     * Does nothing when logged out, leaving whatever text the view already shows; showLoggedOut
     * sets the logged-out text.
     */
    public void showNickName() {
        if (AppContext.isLoggedIn()) {
            Login login = AppContext.getInstance().getGlobalValue().getLogin();
            nickNameView.setText(login.nickname);
        }
    }

    public void showAvatar() {
        if (AppContext.isLoggedIn()) {
            Login login = AppContext.getInstance().getGlobalValue().getLogin();
            ImageLoaderHelper.getInstance().displayImage(login.avatarM, avatarView);
        }
    }

    /**
     * Same sequence as the end of onViewCreated; if it runs before onViewCreated the view fields
     * are null, and the resulting exception is caught and printed.
     */
    public void refreshAll() {
        try {
            onReady();
            showAvatar();
            showNickName();
            loadOrderStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets to the logged-out look: default avatar, the register/login prompt as nickname, and
     * each order badge hidden by passing "0" to setBadgeCount; errors such as a missing view are
     * caught and printed.
     */
    public void showLoggedOut() {
        try {
            avatarView.setImageResource(R.drawable.default_avatar);
            nickNameView.setText("注册/登录");
            setBadgeCount(R.id.wait_comment_num, "0");
            setBadgeCount(R.id.wait_complete_ship_num, "0");
            setBadgeCount(R.id.wait_ship_num, "0");
            setBadgeCount(R.id.wait_pay_num, "0");
            setBadgeCount(R.id.wait_pay_num, "0");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReady() {
        if(AppContext.isLoggedIn()) {
            if (imReceiver == null) {
                registerRedPointReceiver();
            }
            imReceiver.onReceive(null, null);
        }
    }

    /**
     * Last order-status request, kept so onDestroyView can cancel it; each loadOrderStatus call
     * replaces it.
     */
    private NetRequest request;

    /**
     * Logged-out users send no request, so their badges keep whatever state they had.
     */
    public void loadOrderStatus() {
        if (AppContext.isLoggedIn()) {
            request = OrderApi.getOrderStatusNum(new OrderStatusCallback(this));
        }
    }

    /**
     * Shows num in the badge unless it is exactly "0", in which case the badge becomes GONE. For
     * example "3" shows 3 and "0" hides it; null is not equal to "0", so it takes the visible
     * branch. Needs the fragment view to exist, because getView() returns null otherwise and this
     * throws.
     */
    void setBadgeCount(int resId, String num) {
        TextView badgeView = (TextView) getView().findViewById(resId);
        if (!"0".equals(num)) {
            badgeView.setText(num);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except sys_setting requires login and otherwise sends the user to login
        // through Navigator.requireLogin; the order cases open OrderListFragment with a status key
        // ("" for all orders) and a label.
        switch (v.getId()) {
            case R.id.acc_mana:
                if (AppContext.isLoggedIn()) {
                    showFragment(new AccountManageFragment(), AccountManageFragment.TAG, AccountManageFragment.TAG);
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.order_mana:
                if (AppContext.isLoggedIn()) {
                    showFragment(OrderListFragment.newInstance("", "全部订单"), OrderListFragment.TAG, OrderListFragment.TAG);
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.wait_pay:
                if (AppContext.isLoggedIn()) {
                    showFragment(OrderListFragment.newInstance("wait_pay", "待付款"), OrderListFragment.TAG, OrderListFragment.TAG);
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.wait_ship:
                if (AppContext.isLoggedIn()) {
                    showFragment(OrderListFragment.newInstance("wait_ship", "待发货"), OrderListFragment.TAG, OrderListFragment.TAG);
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.wait_complete_ship:
                if (AppContext.isLoggedIn()) {
                    showFragment(OrderListFragment.newInstance("wait_complete_ship", "待收货"), OrderListFragment.TAG, OrderListFragment.TAG);
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.wait_comment:
                if (AppContext.isLoggedIn()) {
                    showFragment(OrderListFragment.newInstance("wait_comment", "待评价"), OrderListFragment.TAG, OrderListFragment.TAG);
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.release_video:
                if (AppContext.isLoggedIn()) {
                    showFragment(new IndexFragment());
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.good_collection:
                if (AppContext.isLoggedIn()) {
                    showFragment(new CollectFragment());
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.yes_video:
                if (AppContext.isLoggedIn()) {
                    showFragment(new LikesFragment());
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.my_msg:
                if (AppContext.isLoggedIn()) {
                    // Opening conversations also turns the IM red-point flag off, which
                    // RedPointReceiver reads the next time it runs.
                    IMCenter.getInstance().startConversationList(getActivity());
                    IMCenter.getInstance().setRedPointEnabled(false);
                } else {
                    Navigator.requireLogin(activity, null);
                }
                break;
            case R.id.sys_setting:
                showFragment(new SettingFragment());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the last order-status request as the view is torn down, since
        // OrderStatusCallback writes into this view.
        ApiRequestHelper.cancel(request);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to match registration in onCreate or onReady, which is tied to the
        // fragment rather than to its view.
        if (imReceiver != null) {
            LocalBroadcast.unregisterReceiver(imReceiver);
        }
    }
}
