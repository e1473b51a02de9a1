/*
 * Bottom-anchored dialog that lists a video's comments and lets the viewer pull to refresh, page
 * forward or switch to the comment input dialog. The first-page, refresh and load-more requests
 * all go to the same comment list endpoint with the video id. Each has its own listener class that
 * writes results back into this dialog's package-visible fields (comments, commentAdapter,
 * listView, progressView, nextPage). The first-page listener creates the adapter, and refresh and
 * load more then reuse it. Closing by button, back key or outside touch resumes the video, and
 * dismiss cancels whatever is in flight.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoDetailFragment;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.BaseVideoView;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.Library.Widget.dialog.BaseDialog;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentList;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListDialog extends BaseDialog implements View.OnClickListener, com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.LoadMoreListener, com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.RefreshListener {
    /**
     * Backing list shared by reference with CommentAdapter. The listeners append to it (first
     * page, load more) or clear and refill it (refresh), and the adapter reads it directly.
     */
    final List<CommentList.List> comments = new ArrayList<>();
    /**
     * Captured from the host at construction and resumed when the dialog closes by back key or
     * outside touch.
     */
    final BaseVideoView videoView;
    /**
     * Created by InitListener once the first page arrives. RefreshListener and LoadMoreListener
     * call notifyDataSetChanged on it, so they expect the first page to have loaded.
     */
    CommentAdapter commentAdapter;
    ProgressView progressView;
    RefreshListView listView;
    /**
     * The server's next value from the latest page, sent back as current on load more. Empty or
     * null turns load more off.
     */
    String nextPage;

    private final VideoDetailFragment host;
    /**
     * Its id is the en_video_id sent with every request.
     */
    private final VideoInfo videoInfo;

    /**
     * Each request is kept so dismiss can cancel it; a new call replaces the previous reference.
     */
    private NetRequest initRequest;
    private NetRequest loadMoreRequest;
    private NetRequest refreshRequest;

    public CommentListDialog(VideoDetailFragment host) {
        super(host.getContext(), R.style.dialogStyle_CloseOnTouchOutside);
        this.host = host;
        videoInfo = host.getVideoInfo();
        videoView = host.getVideoView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pinned to the bottom of the screen with its own enter and exit animation.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogAnimation);

        setContentLayout(R.layout.fragment_home_index_video_player_dialog_comment_list);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.push_comment).setOnClickListener(this);

        progressView = (ProgressView) findViewById(R.id.progress_view);
        // Retry on the error view reloads the first page.
        progressView.setTryAgainListener(new CommentListRetryListener(this));

        listView = (RefreshListView) findViewById(R.id.list_view);
        // The dialog itself serves as both the load-more and the refresh listener.
        listView.setOnGetMoreDateListene(this);
        listView.setOnRefreshListener(this);

        // Requested only after listView and progressView are assigned, because InitListener writes
        // to both.
        loadFirstPage();

        // Outside taps do not cancel the dialog. Instead, CommentListTouchListener dismisses it
        // and resumes the video for any touch that reaches the decor view.
        setCanceledOnTouchOutside(false);
        getWindow().getDecorView().setOnTouchListener(new CommentListTouchListener(this));
    }

    @Override
    public void onRefresh() {
        // Refresh asks for the first page again, with no current parameter; RefreshListener
        // replaces the list.
        HashMap<String, String> params = new HashMap<>();
        params.put("en_video_id", videoInfo.id);

        refreshRequest = new TypedNetRequest<BaseDataResult<CommentList>>(ApiUrls.COMMENT_LIST, params, new RefreshTypeToken(this).getType(), new RefreshListener(this));
        refreshRequest.enqueue();
    }

    @Override
    public void onLoadMore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("en_video_id", videoInfo.id);
        // nextPage comes from the last page's response, and load more is only enabled while it is
        // non-empty.
        params.put("current", nextPage);

        loadMoreRequest = new TypedNetRequest<BaseDataResult<CommentList>>(ApiUrls.COMMENT_LIST, params, new LoadMoreTypeToken(this).getType(), new LoadMoreListener(this));
        loadMoreRequest.enqueue();
    }

    /**
     * 加载评论列表首页数据
     */
    final void loadFirstPage() {
        // Package-private so CommentListRetryListener can call it again after an error.
        // InitListener appends to comments rather than replacing them.
        HashMap<String, String> params = new HashMap<>();
        params.put("en_video_id", videoInfo.id);

        initRequest = new TypedNetRequest<BaseDataResult<CommentList>>(ApiUrls.COMMENT_LIST, params, new InitTypeToken(this).getType(), new InitListener(this));
        initRequest.enqueue();
    }

    @Override
    public void dismiss() {
        // The first page, refresh and load-more requests are all cancelled, so none delivers
        // after dismiss.
        ApiRequestHelper.cancel(initRequest, refreshRequest, loadMoreRequest);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back resumes the cached video view, then dismisses, which also cancels pending requests.
        if (videoView != null) {
            videoView.resume();
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // The video view is looked up again from the host here instead of using the cached
                // field.
                BaseVideoView videoView = host.getVideoView();
                if (videoView != null) {
                    videoView.resume();
                }
                dismiss();
                break;

            case R.id.push_comment:
                // Swaps to the input dialog: it is shown first, then this one dismisses. The video
                // is not resumed on this path.
                CommentPushDialog dialog = new CommentPushDialog(host);
                dialog.show();
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Adapter over the shared comment list. Positions double as item ids, and rows are recycled
     * through a ViewHolder kept in the view tag.
     */
    static final class CommentAdapter extends BaseAdapter implements View.OnClickListener {
        private final List<CommentList.List> comments;
        private final Context context;

        CommentAdapter(Context context, List<CommentList.List> comments) {
            this.context = context;
            this.comments = comments;
        }

        @Override
        public int getCount() {
            return this.comments.size();
        }

        @Override
        public Object getItem(int i) {
            return getComment(i);
        }

        public CommentList.List getComment(int i) {
            return this.comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the item layout's root layout attributes from
                // XML are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_index_video_player_dialog_comment_list_item, null);
                convertView.setOnClickListener(this);

                viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
                viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                viewHolder.commentView = (TextView) convertView.findViewById(R.id.comment);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            CommentList.List comment = getComment(i);
            // showPoint is a position in seconds, formatted as mm:ss. A null result leaves the
            // time view empty.
            viewHolder.timeView.setText(formatTime(comment.showPoint));
            viewHolder.commentView.setText(comment.comment);
            ImageLoaderHelper.getInstance().displayImage(comment.avatarS, viewHolder.avatarView);
            return convertView;
        }

        /**
         * Turns whole seconds into mm:ss with both parts zero-padded and minutes capped at 99:
         * "125" gives 02:05, and "6005" gives 99:05. Empty input, or text that does not parse as
         * an int, returns null; a parse error is only printed.
         */
        public String formatTime(String showPoint) {
            String timeString = null;
            if (TextUtils.isEmpty(showPoint)) {
                return timeString;
            }
            try {
                int sec = Integer.valueOf(showPoint);
                // Minutes 0 to 9 get a leading zero, 10 to 99 print as they are, and anything
                // above 99 prints as 99.
                String min = sec / 60 > 99 ? "99" : sec / 60 < 10 ? "0" + sec / 60 : String.valueOf(sec / 60);
                String second = sec % 60 < 10 ? "0" + sec % 60 : String.valueOf(sec % 60);
                timeString = min + ":" + second;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return timeString;
        }

        @Override
        public void onClick(View view) {
        }

        private final class ViewHolder {
            public TextView timeView;
            public ImageView avatarView;
            public TextView commentView;
        }
    }
}
