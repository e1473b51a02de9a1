/*
 * Hosts the home screen: a pager of five recommendation pages, a cart button with a cart badge,
 * and a personal button with a red point. The red point follows IMCenter's flag, which is read
 * once when the view is built and again each time RedPointReceiver gets the red-point broadcast.
 * The receiver is registered in onCreate and unregistered in onDestroy, so it lasts for the
 * fragment's whole life rather than its view's. Clicking personal opens the personal fragment, and
 * clicking cart goes to the cart or to login.
 */
package com.nordenex.vshopbuyer.Index;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.business.LocalBroadcast;
import com.nordenex.vshopbuyer.Index.Personal.PersonalIndexFragment;
import com.nordenex.vshopbuyer.Index.recommend.RecommendFragment;
import com.nordenex.vshopbuyer.Index.recommend.TabIndicatorListener;
import com.nordenex.vshopbuyer.Index.recommend.VideoRecommendFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.BadgeView;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout cartView, personalView;
    private ViewPager viewPager;
    /**
     * Package-visible for RedPointReceiver; set in onViewCreated.
     */
    BadgeView redPointView;
    /**
     * Created with the fragment, so the same receiver instance is registered and later
     * unregistered.
     */
    private BroadcastReceiver redPointReceiver = new RedPointReceiver(this);

    public static final String TAG = HomeIndexFragment.class.getName();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalBroadcast.registerReceiver(IMCenter.ACTION_REDPOINT_CHANGED, redPointReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_index, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cartView = (FrameLayout) view.findViewById(R.id.cart);
        personalView = (FrameLayout) view.findViewById(R.id.personal);
        cartView.setOnClickListener(this);
        personalView.setOnClickListener(this);

        redPointView = createRedPointView();

        // The initial red-point state is read here because the receiver only reacts to later
        // changes.
        CartManager.getInstance().bindBadge(getActivity(), cartView);
        if (IMCenter.getInstance().isRedPointEnabled()) {
            redPointView.show();
        } else {
            redPointView.hide();
        }

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps every page besides the current one alive (the adapter has five), so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(5);

        HomePagerAdapter adapter = new HomePagerAdapter(activity.getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Constructed only for its effect; it is given the view and the adapter and is not kept.
        new TabIndicatorListener(activity, view, adapter);
    }

    /**
     * Builds a text-less red dot badge on the top-right of the personal button, 10 dp in from both
     * edges, with both sides set to the badge_red_point_width dimension.
     */
    private BadgeView createRedPointView() {
        BadgeView redPointView = new BadgeView(getActivity(), personalView);
        redPointView.setBadgeSize(getActivity().getResources().getDimensionPixelSize(R.dimen.badge_red_point_width), getActivity().getResources().getDimensionPixelSize(R.dimen.badge_red_point_width));
        redPointView.setBackgroundResource(R.drawable.x_pot_red_little);
        redPointView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        redPointView.setBadgeMargin(DensityUtil.dp2px(getActivity(), 10), DensityUtil.dp2px(getActivity(), 10));
        redPointView.setGravity(Gravity.CENTER);
        redPointView.setText("");
        return redPointView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal:
                showFragment(new PersonalIndexFragment(), PersonalIndexFragment.TAG, PersonalIndexFragment.TAG);
                break;
            case R.id.cart:
                Navigator.showCartOrLogin(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CartManager.getInstance().unbindBadge(cartView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcast.unregisterReceiver(redPointReceiver);
    }

    /**
     * Pages are created once, in a fixed order, when the adapter is built. getItem returns those
     * same instances rather than new ones, and the count is always five.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter{
        private List<BaseFragment> fragments = new ArrayList<BaseFragment>(5);

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);

            // Each page gets its own string argument. The pager order is 0, 3, 1, 2, followed by
            // the RecommendFragment page.
            fragments.add(VideoRecommendFragment.newInstance("0"));
            fragments.add(VideoRecommendFragment.newInstance("3"));
            fragments.add(VideoRecommendFragment.newInstance("1"));
            fragments.add(VideoRecommendFragment.newInstance("2"));
            fragments.add(RecommendFragment.newInstance(""));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
