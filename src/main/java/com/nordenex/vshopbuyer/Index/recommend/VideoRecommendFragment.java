/*
 * Shows one channel's recommended videos as a single-column list with pull-to-refresh and paging,
 * one row per video. onCreate restores the channel's last RecommendList from PreferenceUtils and
 * onDestroy saves it back. loadData, onRefresh and onLoadMore start RecommendApi requests whose
 * callbacks write into the package-visible recommendList, listView, adapter and progressView
 * fields. The first-page reply goes to VideoRefreshCallback. Pull-to-refresh and next-page replies
 * go to VideoPullRefreshCallback and VideoLoadMoreCallback.
 */
package com.nordenex.vshopbuyer.Index.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.LoadMoreListener;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.RefreshListener;
import com.nordenex.vshopbuyer.Library.util.Logger;
import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.address.RecommendApi;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视屏 推荐列表
 */
public class VideoRecommendFragment extends BaseFragment implements RefreshListener,LoadMoreListener {
    public static final String TAG = VideoRecommendFragment.class.getName();
    private View rootView;
    private NetRequest refreshRequest, loadMoreRequest;
    RecommendList recommendList;
    String channel;
    /**
     * onCreate appends the channel, giving one cache entry per channel.
     */
    private String cacheKey = TAG + ".dataList.";

    RefreshListView listView;
    VideoAdapter adapter;
    ProgressView progressView;
    /**
     * The channel is passed through arguments, so a recreated fragment gets it back.
     */
    public static VideoRecommendFragment newInstance(String channel) {
        Bundle bundle = new Bundle();
        VideoRecommendFragment fragment = new VideoRecommendFragment();
        bundle.putString("channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            channel = arguments.getString("channel");
            cacheKey += channel;

        }
        Object object = PreferenceUtils.getObject(cacheKey);
        // Anything cached under the key that is not a RecommendList is ignored.
        if (object != null && object instanceof RecommendList) {
            recommendList = (RecommendList) object;
        }
        // Fallback empty list with no cursor, so the adapter and the isEmpty checks never see a
        // null list.
        if (recommendList == null) {
            recommendList = new RecommendList();
            recommendList.list = new ArrayList();
            recommendList.next = null;
            recommendList.recommendCount = null;
        }
        Logger.logInfo(TAG, "onCreate " + channel);
    }
    @Override
    public void onStart() {
        super.onStart();
        Logger.logInfo(TAG, "onActivityCreated " + channel);
    }
    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(TAG, "onResume " + channel);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo(TAG, "onCreateView " + channel);
        // The view is built once and reused when the view is recreated. onDestroyView cancelled
        // the first-page load, so a list still empty loads again.
        if (rootView != null) {
            if (recommendList.list.isEmpty()) {
                loadData();
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_home_index_list, container, false);
        listView = (RefreshListView) rootView.findViewById(R.id.listView);
        // The adapter gets a reference to recommendList.list as it stands now.
        adapter = new VideoAdapter(activity, recommendList.list);
        listView.setAdapter(adapter);
        // Pauses image loads while the list scrolls or flings, and resumes them when it is at
        // rest.
        listView.setPauseListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoaderHelper.getInstance().getImageLoader(),true,true));
        listView.setOnRefreshListener(this);
        listView.setOnGetMoreDateListene(this);

        progressView = (ProgressView) rootView.findViewById(R.id.progress_view);
        // With nothing cached, the progress view stays and its retry is wired. With cached items
        // it is hidden, and the reply refreshes them.
        if (recommendList.list == null || recommendList.list.isEmpty()) {
            progressView.setTryAgainListener(new VideoRetryClickListener(this));
        } else {
            progressView.hide();
        }

        // Fetched even when cached items are already shown.
        loadData();
        return rootView;
    }
    /**
     * Requests the first page with a null cursor. VideoRefreshCallback replaces the data and hides
     * the progress view. VideoRetryClickListener also calls this.
     */
    public void loadData() {
        Logger.logInfo(TAG, "getData " + channel);
        refreshRequest = RecommendApi.getRecommendList(channel, null, new VideoRefreshCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo(TAG, "onPause " + channel);
    }
    @Override
    public void onStop() {
        super.onStop();
        Logger.logInfo(TAG, "onStop " + channel);
    }
    @Override
    public void onDestroyView() {
        Logger.logInfo(TAG, "onDestroyView " + channel);
        // The first-page or refresh request and the next-page request are cancelled together.
        ApiRequestHelper.cancelRequests(refreshRequest, loadMoreRequest);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(TAG, "onDestroy " + channel);
        super.onDestroy();
        // Written after super.onDestroy, so the next instance for this channel opens with what was
        // last shown.
        PreferenceUtils.putObject(cacheKey, recommendList);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logInfo(TAG, "onDetach " + channel);
    }

    @Override
    public void onRefresh() {
        // Requests the first page again, but VideoPullRefreshCallback handles the reply instead of
        // VideoRefreshCallback.
        refreshRequest = RecommendApi.getRecommendList(channel, null, new VideoPullRefreshCallback(this));
    }
    @Override
    public void onLoadMore() {
        // next is the last response's cursor; the result is appended.
        loadMoreRequest = RecommendApi.getRecommendList(channel, recommendList.next, new VideoLoadMoreCallback(this));

    }

    /**
     * One row per video. A tap opens the video page through the outer fragment.
     */
    final class VideoAdapter extends BaseAdapter implements View.OnClickListener {
        private final Context context;
        private final List<RecommendList.List> videos;

        private VideoAdapter(Context context, List<RecommendList.List> videos) {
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

        public RecommendList.List getVideo(int position) {
            // There is no bounds check here; ListView only asks for positions below getCount.
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoViewHolder holder;
            // Rows are inflated once and then recycled. The holder keeps the lookups, and the
            // click listener is set only on creation.
            if (convertView == null) {
                holder = new VideoViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_index_list_item1, null);
                holder.cover = (ImageView) convertView.findViewById(R.id.imageView);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.title1);
                holder.likeNum = (TextView) convertView.findViewById(R.id.like_num);
                holder.clickView = convertView.findViewById(R.id.click_view);
                holder.clickView.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (VideoViewHolder) convertView.getTag();
            }
            RecommendList.List video =getVideo(position);
            {
                    holder.title.setText(video.title);
                    holder.subtitle.setText(video.title2);
                    final String likeNum = video.likeNum;

                    // An empty count or "0" shows nothing.
                    if (!TextUtils.isEmpty(likeNum) && !"0".equals(likeNum)) {
                        // The count is put into the LIKE_NUM_FORMAT pattern, for example 12 gives "YES 12".
                        holder.likeNum.setText(String.format(LIKE_NUM_FORMAT, likeNum));
                    } else {
                        // Cleared explicitly because a recycled row may still show the previous
                        // video's count.
                        holder.likeNum.setText(null);
                    }
                    // Only the video id is kept on the tag, and onClick turns it back into a
                    // string for Navigator.showVideoPage.
                    holder.clickView.setTag(video.enVideoId);

                    ImageLoaderHelper.getInstance().displayImage(video.picUrl, holder.cover);

            }
            return convertView;
        }
        private final static String LIKE_NUM_FORMAT="YES %s";
        @Override
        public void onClick(View v) {
            String videoId = v.getTag().toString();
            Navigator.showVideoPage(VideoRecommendFragment.this, videoId);
        }

        private final class VideoViewHolder {

            private ImageView cover;
            private TextView title;
            private TextView subtitle;
            private View clickView;
            public TextView likeNum;
        }
    }
}
