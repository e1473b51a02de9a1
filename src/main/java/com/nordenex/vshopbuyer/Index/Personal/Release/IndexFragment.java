/*
 * Shows the user's released videos in a pull-to-refresh list. The first load, refresh and
 * load-more all post to the same video list endpoint and differ only in parameters and callback
 * objects. Each row can open a bottom bar whose edit, delete and share buttons route back to the
 * fragment, and the adapter tracks open rows by video id. A broadcast receiver registered in
 * onViewCreated and removed in onDestroyView listens for add, update and upload-progress actions;
 * ReleaseService sends the progress action while uploading. Every request is kept in a field so
 * that onDestroyView can cancel it.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Index.Personal.Release.ProgressBar.UploadProgressBar;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.LoadMoreListener;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.RefreshListener;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ShareDialog;
import com.nordenex.vshopbuyer.Library.util.DateUtils;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexFragment extends BaseFragment implements View.OnClickListener, LoadMoreListener, RefreshListener {
    /**
     * Broadcast action names and the extra key shared with the upload service; ReleaseService
     * sends ADD_VIDEO_PROGRESS with the fraction done under the PROGRESS key.
     */
    public static final String ADD_VIDEO_SUCCESS = "AddVideoSuccess";
    public static final String UPDATE_VIDEO_SUCCESS = "UpdateVideoSuccess";
    public static final String ADD_VIDEO_PROGRESS = "AddVideoProgress";
    public static final String PUBLISH_VIDEO = "PublishVideo";
    public static final String PROGRESS = "Progress";
    public static final String TAG = IndexFragment.class.getName();
    RefreshListView listView;
    ProgressView progressView;
    VideoListAdapter adapter;
    /**
     * Final, so an adapter given this list keeps seeing the same instance while its contents
     * change.
     */
    final List<MyVideoList.List> videos = new ArrayList<>();
    /**
     * Paging cursor sent as the "current" parameter by onLoadMore; nothing in this class assigns
     * it.
     */
    String pageCursor;
    /**
     * Created on the first delete and reused for every later delete.
     */
    ProgressDialog loadingDialog;
    private UploadProgressBar uploadProgressBar;
    private Receiver receiver;
    private NetRequest listRequest;
    private NetRequest refreshRequest;
    private NetRequest loadMoreRequest;
    private NetRequest deleteRequest;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_release_index, container, false);
    }

    @Override
    public void onViewCreated(final View view, @android.support.annotation.Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) view.findViewById(R.id.listView);
        view.findViewById(R.id.add).setOnClickListener(this);
        uploadProgressBar = (UploadProgressBar) view.findViewById(R.id.upload_progress_bar);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        // The retry action of the error view repeats the first load through loadVideos.
        progressView.setTryAgainListener(new RefreshClickListener(this));
        listView.setOnRefreshListener(this);
        listView.setOnGetMoreDateListene(this);
        // The first page is requested before the receiver is registered; both happen once per
        // created view and are matched by onDestroyView.
        loadVideos();
        registerVideoReceiver();
    }

    /**
     * Builds the first-page request with no parameters and stores it in listRequest so it can be
     * cancelled; a second call replaces the stored reference with the new request.
     */
    final void loadVideos() {
        listRequest = new TypedNetRequest<>(
                ApiUrls.VIDEO_LIST,
                new VideoListType(this).getType(),
                new VideoListCallback(this)
        );
        listRequest.enqueue();
    }

    @Override
    public void onRefresh() {
        // Uses the same endpoint and, like loadVideos, sends no parameters; only the type token
        // and callback object differ, so RefreshVideoListCallback decides how the result is
        // applied.
        refreshRequest = new TypedNetRequest<>(
                ApiUrls.VIDEO_LIST,
                new RefreshVideoListType(this).getType(),
                new RefreshVideoListCallback(this)
        );
        refreshRequest.enqueue();
    }

    @Override
    public void onLoadMore() {
        // The cursor of the last page read is sent, so the server answers the page after it.
        final HashMap params = new HashMap<>();
        params.put("current", pageCursor);
        loadMoreRequest = new TypedNetRequest<>(
                ApiUrls.VIDEO_LIST,
                params,
                new LoadMoreVideoListType(this).getType(),
                new LoadMoreVideoListCallback(this)
        );
        loadMoreRequest.enqueue();
    }

    @Override
    public void onDestroyView() {
        // All four requests are cancelled before the receiver is removed and before super runs,
        // while the fragment's fields are still set; any of them may never have been created.
        ApiRequestHelper.cancel(listRequest, refreshRequest, loadMoreRequest, deleteRequest);
        unregisterVideoReceiver();
        super.onDestroyView();
    }

    @Override
    public void onClick(final View view) {
        // Every click this listener receives opens the add screen; in this class it is set only on
        // the add button.
        showFragment(new AddVideoFragment(), AddVideoFragment.TAG, AddVideoFragment.TAG);
    }

    private void editVideo(final MyVideoList.List video) {
        showFragment(
                EditVideoFragment.newInstance(video),
                EditVideoFragment.TAG,
                EditVideoFragment.TAG
        );
    }

    private void deleteVideo(final MyVideoList.List video) {
        // Nothing here hides the dialog again; the request's callback receives both this fragment
        // and the video being removed.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
        }
        loadingDialog.show();
        final HashMap params = new HashMap<>();
        // The server identifies the video to delete only by its id.
        params.put("id", video.id);
        deleteRequest = new TypedNetRequest<>(
                ApiUrls.DELETE_VIDEO,
                params,
                new RemoveVideoType(this).getType(),
                new RemoveVideoCallback(this, video)
        );
        deleteRequest.enqueue();
    }

    private void shareVideo(final MyVideoList.List video) {
        // Shares the video's link, large cover and title together with a fixed message text.
        new ShareDialog(
                activity,
                video.shareUrl,
                video.coverB,
                video.title,
                "我在Clipnest发现一个精彩的视频，快来瞧瞧"
        ).show();
    }

    /**
     * The receiver is registered on the hosting activity, so unregisterVideoReceiver must go
     * through the same activity.
     */
    private void registerVideoReceiver() {
        receiver = new Receiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ADD_VIDEO_SUCCESS);
        intentFilter.addAction(UPDATE_VIDEO_SUCCESS);
        intentFilter.addAction(ADD_VIDEO_PROGRESS);
        activity.registerReceiver(receiver, intentFilter);
    }

    private void unregisterVideoReceiver() {
        // Must run exactly once for each registration, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        activity.unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Caches the child views of one inflated row, so getView looks them up only when a row is
     * first created.
     */
    static final class ViewHolder {
        final View bottomLayout;
        final View arrow;
        private final View operation;
        private final ImageView coverImage;
        private final TextView titleView;
        private final TextView goodNumView;
        private final TextView timeView;
        private final View editButton;
        private final View deleteButton;
        private final View pushButton;

        public ViewHolder(final View view) {
            operation = view.findViewById(R.id.operation);
            coverImage = (ImageView) view.findViewById(R.id.imageView);
            titleView = (TextView) view.findViewById(R.id.title);
            goodNumView = (TextView) view.findViewById(R.id.good_num);
            timeView = (TextView) view.findViewById(R.id.time);
            bottomLayout = view.findViewById(R.id.bottom_layout);
            arrow = view.findViewById(R.id.arrow);
            editButton = view.findViewById(R.id.edit);
            deleteButton = view.findViewById(R.id.delete);
            pushButton = view.findViewById(R.id.push);
        }
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (ADD_VIDEO_SUCCESS.equals(action) || UPDATE_VIDEO_SUCCESS.equals(action)) {
                // Expanded rows are cleared before reloading because positions and ids may change
                // after an add or edit. Before the first page has loaded there is no adapter yet, so
                // the first load is repeated instead.
                if (adapter == null) {
                    loadVideos();
                    return;
                }
                adapter.expandedIds.clear();
                onRefresh();
            } else if (ADD_VIDEO_PROGRESS.equals(action)) {
                // The service sends the fraction as a string such as "0.25". At 1 or more, meaning
                // every byte is counted, the bar is hidden; otherwise it is shown with that
                // fraction. A null or non-numeric extra throws inside Float.valueOf and is only
                // logged.
                final String progress = intent.getStringExtra(PROGRESS);
                try {
                    final float percentage = Float.valueOf(progress);
                    if (percentage >= 1) {
                        uploadProgressBar.setVisibility(View.GONE);
                    } else {
                        uploadProgressBar.setVisibility(View.VISIBLE);
                        uploadProgressBar.setPercentage(percentage);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final class VideoListAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * Holds the ids of rows whose bottom bar is open. It is keyed by video id, so the state
         * follows the video rather than a recycled row view.
         */
        final ArrayList expandedIds = new ArrayList<>();
        final IndexFragment fragment = IndexFragment.this;
        private final Context context;
        private final List<MyVideoList.List> videoList;
        /**
         * Pixel height of an open bottom bar, converted from 50 dp; expandItem and collapseItem
         * also compare against this value.
         */
        private final int itemHeight = DensityUtil.dipToPx(AppContext.getInstance(), 50.0F);
        /**
         * A single instance of each listener serves all rows; each click finds its row's video or
         * id through the view tags set in getView.
         */
        private View.OnClickListener itemClickListener = new PlayVideoClickListener(this);
        private View.OnClickListener operationClickListener = new ExpandClickListener(this);


        @Override
        public Object getItem(final int position) {
            return getVideo(position);
        }

        public VideoListAdapter(final Context context, final List<MyVideoList.List> videoList) {
            this.context = context;
            this.videoList = videoList;
        }

        @Override
        public int getCount() {
            return videoList.size();
        }

        public MyVideoList.List getVideo(final int position) {
            return videoList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // Returns the row position as the id, so ids do not stay with a video when the list
            // changes.
            return position;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            final ViewHolder holder;
            // A newly inflated row gets its listeners and holder once; a recycled row reuses both,
            // and only the data binding below runs again.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_personal_release_list_item, null);
                view.setOnClickListener(itemClickListener);
                holder = new ViewHolder(view);
                holder.operation.setOnClickListener(operationClickListener);
                holder.editButton.setOnClickListener(this);
                holder.deleteButton.setOnClickListener(this);
                holder.pushButton.setOnClickListener(this);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final MyVideoList.List video = getVideo(position);
            // Open or closed state is reapplied on every bind, because a recycled view may still
            // carry the previous row's bar height and arrow rotation.
            if (expandedIds.contains(video.id)) {
                expandItem(holder);
                holder.arrow.setRotation(180);
            } else {
                collapseItem(holder);
                holder.arrow.setRotation(0);
            }
            // Tags are rebound on every bind so the shared listeners read this row's data: the row
            // and its bottom bar carry the video, and the operation button carries its id.
            view.setTag(R.id.item, video);
            holder.bottomLayout.setTag(R.id.item, video);
            holder.operation.setTag(R.id.item_id, video.id);
            ImageLoaderHelper.getInstance().displayImage(video.coverB, holder.coverImage);
            holder.titleView.setText(video.title);
            holder.goodNumView.setText(video.goodsNum);
            holder.timeView.setText("发布于" + DateUtils.formatRelativeTime(video.addtime));
            return view;
        }

        private void collapseItem(final ViewHolder holder) {
            final ViewGroup.LayoutParams layoutParams = holder.bottomLayout.getLayoutParams();
            // Closes only a fully open bar, whose height equals itemHeight. A bar already at 0, or
            // at any height in between, is left unchanged.
            if (layoutParams.height == itemHeight) {
                layoutParams.height = 0;
                holder.bottomLayout.setLayoutParams(layoutParams);
            }
        }

        private void expandItem(final ViewHolder holder) {
            final ViewGroup.LayoutParams layoutParams = holder.bottomLayout.getLayoutParams();
            // Opens only a fully closed bar of height 0; any other height, such as a value part
            // way through an animation, is left unchanged.
            if (layoutParams.height == 0) {
                layoutParams.height = itemHeight;
                holder.bottomLayout.setLayoutParams(layoutParams);
            }
        }

        final void animateExpand(final ViewHolder holder) {
            final ViewGroup.LayoutParams layoutParams = holder.bottomLayout.getLayoutParams();
            // Animates the bar height from 0 to itemHeight over 200 ms; the update listener
            // receives the layout params and the holder so it can apply each frame.
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, itemHeight);
            valueAnimator.setTarget(holder.bottomLayout);
            valueAnimator.addUpdateListener(new ExpandHeightUpdateListener(this, layoutParams, holder));
            valueAnimator.setDuration(200).start();
        }

        final void animateCollapse(final ViewHolder holder) {
            final ViewGroup.LayoutParams layoutParams = holder.bottomLayout.getLayoutParams();
            // The reverse of animateExpand: the height runs from itemHeight down to 0 over 200 ms.
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(itemHeight, 0);
            valueAnimator.setTarget(holder.bottomLayout);
            valueAnimator.addUpdateListener(new CollapseHeightUpdateListener(this, layoutParams, holder));
            valueAnimator.setDuration(200).start();
        }

        @Override
        public void onClick(final View view) {
            // The clicked button's parent must carry the R.id.item tag, which getView sets on the
            // bottom bar. Clicks from views with any other id match no case and do nothing.
            final MyVideoList.List video = (MyVideoList.List) ((View) view.getParent()).getTag(R.id.item);
            switch (view.getId()) {
                case R.id.push:
                    shareVideo(video);
                    break;
                case R.id.delete:
                    deleteVideo(video);
                    break;
                case R.id.edit:
                    editVideo(video);
                    break;
            }
        }
    }
}
