/*
 * Shows a seller's page: a header with the seller's profile above a paged list of that seller's
 * videos. When the view is created, it starts two requests: user info for the header, and the
 * first video page through loadVideos. Separate callback classes write their results back into
 * this fragment's package-private fields. Each later load-more request sends the seller's enUid
 * together with the cursor from the previous page. Pending requests are cancelled when the view is
 * destroyed.
 */
package com.nordenex.vshopbuyer.Index.seller;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.TopView;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.LoadMoreListener;
import com.nordenex.vshopbuyer.Library.util.DateUtils;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.GetUserVideoList;
import com.nordenex.vshopbuyer.Model.Receive.User.UserInfo;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 卖家详情
 */
public class SellerFragment extends
        BaseFragment implements View.OnClickListener, LoadMoreListener
{
    public static final String TAG = SellerFragment.class.getName();
    private String userId;
    UserInfo userInfo;
    private TopView topView;
    ProgressView progressView;
    RefreshListView videoListView;
    private View headerView;
    ImageView avatarView;
    TextView nickNameView;
    TextView levelView;
    TextView videoCountView;
    TextView likesView;
    ImageView vipView;
    private NetRequest spareRequest;
    /**
     * Cursor for the next page, copied from each reply's next field. An empty value means there
     * are no more pages.
     */
    String nextPageCursor;
    /**
     * This single list is shared by reference with each VideoAdapter, so the callbacks change it
     * in place and then notify or replace the adapter.
     */
    final ArrayList<GetUserVideoList.List> videos = new ArrayList<>();
    /**
     * Stays null until the first-page callback installs an adapter. The load-more callback calls
     * notifyDataSetChanged on it without a check.
     */
    VideoAdapter adapter;
    private NetRequest pageRequest;
    private NetRequest videoRequest;
    private NetRequest pendingRequest;
    private NetRequest userInfoRequest;

    /**
     * The id is stored in the arguments bundle under "UserId" and read back in onCreate.
     */
    public static SellerFragment newInstance(String userId)
    {
        SellerFragment fragment = new SellerFragment();
        Bundle args = new Bundle();
        args.putString("UserId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userId stays null and is sent as null in both requests.
        if (getArguments() != null) {
            this.userId = getArguments().getString("UserId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_seller, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        // Retry runs loadVideos again but does not repeat the user info request.
        progressView.setTryAgainListener(new SellerRetryListener(this));

        this.videoListView = (RefreshListView) view.findViewById(R.id.list_view);

        // Along with building the header, this starts the user info request.
        addHeader(videoListView);

        this.topView = (TopView) view.findViewById(R.id.top_view);

        // The scroll scale is the smaller of the width and half the height. For example, a
        // 1080×1920 screen gives min(1080, 960) = 960.
        Point screenSize = Navigator.getScreenSize(this);
        final float scale = Math.min(screenSize.x, 0.5f * screenSize.y);

        videoListView.setExtraOnScrollListener(new SellerScrollListener(this, scale));
        onScrolled(0);

        // Registers this fragment so the list calls onLoadMore when it reaches the end.
        videoListView.setOnGetMoreDateListene(this);

        loadVideos();
    }

    private void addHeader(RefreshListView videoListView)
    {
        // The header is inflated with a null parent because the list adds it itself below.
        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_seller_list_header, null);
        avatarView = (ImageView) headerView.findViewById(R.id.avatar);
        nickNameView = (TextView) headerView.findViewById(R.id.nick_name);
        levelView = (TextView) headerView.findViewById(R.id.level_title);
        videoCountView = (TextView) headerView.findViewById(R.id.video_count);
        likesView = (TextView) headerView.findViewById(R.id.yes_count);
        vipView = (ImageView) headerView.findViewById(R.id.vip);

        headerView.findViewById(R.id.more).setOnClickListener(this);
        headerView.findViewById(R.id.back).setOnClickListener(backClickListener);

        // This request is keyed by the plain userId. The paging request in onLoadMore uses
        // userInfo.enUid instead.
        HashMap<String,String> params = new HashMap<>();
        params.put("uid", userId);
        userInfoRequest = new TypedNetRequest<>(ApiUrls.USER_INFO, params, new UserInfoTypeToken(this).getType(), new UserInfoCallback(this));
        userInfoRequest.enqueue();

        // The header is added here, before the first-page callback calls setAdapter.
        videoListView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v)
    {
        // A negative y offset raises the popup by 10dp. showAt adds it to the anchor's bottom
        // edge.
        new SellerSharePopupWindow(this, activity).showAt(v, 0, -DensityUtil.dip2px(activity, 10));
    }

    void onScrolled(float cellParallax)
    {

    }

    /**
     * userInfo must already be set by UserInfoCallback, since enUid is read from it. The cursor
     * comes from whichever video callback ran last.
     */
    @Override
    public void onLoadMore()
    {
        HashMap<String,String> arg = new HashMap<>();
        arg.put("uid", userInfo.enUid);
        arg.put("current", nextPageCursor);

        pageRequest = new TypedNetRequest<>(ApiUrls.USER_VIDEO_LIST, arg, new VideoListTypeToken(this).getType(), new VideoListLoadCallback(this));
        pageRequest.enqueue();
    }

    /**
     * Also used by retry. Results replace videos, and a new adapter is installed.
     */
    final void loadVideos()
    {
        // No cursor is sent, so the server returns the first page. The refresh callback then
        // clears videos and sets a new adapter.
        HashMap<String,String> arg = new HashMap<>();
        arg.put("uid", userId);

        videoRequest = new TypedNetRequest<>(ApiUrls.USER_VIDEO_LIST, arg, new VideoListRefreshTypeToken(this).getType(), new VideoListRefreshCallback(this));
        videoRequest.enqueue();
    }

    @Override
    public void onDestroyView() {
        // Each callback writes into this fragment's views, so every request this fragment holds is
        // cancelled before the view goes away.
        ApiRequestHelper.cancelAll(pageRequest, videoRequest, pendingRequest, userInfoRequest);
        super.onDestroyView();
    }

    /**
     * Binds the fragment's shared video list to rows. Clicking a row opens that row's video page.
     */
    final class VideoAdapter extends BaseAdapter implements View.OnClickListener
    {
        private final Context context;
        /**
         * This is the fragment's own list, not a copy, so items the fragment appends show up after
         * notifyDataSetChanged.
         */
        private final ArrayList<GetUserVideoList.List> videos;

        public VideoAdapter(Context context, ArrayList<GetUserVideoList.List> videos)
        {
            this.context = context;
            this.videos = videos;
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return getVideo(position);
        }

        public GetUserVideoList.List getVideo(int position)
        {
            return this.videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they stay stable only while no items are inserted above
            // them.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // The click listener and view holder are set only once, when a row is first inflated.
            // After that, recycled rows reuse them.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_seller_list_item, null);
                convertView.setOnClickListener(this);

                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.goodsNumView = (TextView) convertView.findViewById(R.id.goods_num);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            GetUserVideoList.List item = getVideo(position);

            holder.titleView.setText(item.title);
            holder.goodsNumView.setText(item.goodsNum);
            // The Chinese prefix is placed before a relative time built from addtime.
            holder.timeView.setText("发布于" + DateUtils.formatRelativeTime(item.addtime));

            ImageLoaderHelper.getInstance().displayImage(item.coverM, holder.imageView);

            // The current item is tagged on every bind, so a recycled row's click always resolves
            // to the video it shows now.
            convertView.setTag(R.id.item, item);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Reads the item tagged during binding. The adapter is the row's click listener.
            GetUserVideoList.List item = (GetUserVideoList.List) v.getTag(R.id.item);
            Navigator.showVideoPage(SellerFragment.this, item.id);
        }

        /**
         * Caches a row's four child views, so findViewById runs only when a row is created.
         */
        private final class ViewHolder
        {
            public ImageView imageView;
            public TextView titleView;
            public TextView goodsNumView;
            public TextView timeView;
        }
    }
}
