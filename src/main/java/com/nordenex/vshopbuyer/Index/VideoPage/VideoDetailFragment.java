/*
 * Shows one video with its uploader, like, comment and goods counts, and plays comments and goods
 * pop-ups in step with playback. Loading runs as a chain of callbacks: loadVideoInfo sets
 * videoInfo, loadGoods fills goodsList, then loadComments fills commentList and calls bindView.
 * bindView swaps the placeholder layout for the player layout and starts a once-per-second timer.
 * PlaybackHandler drives that timer and the batched sending of likes, whose state lives in
 * pendingPoints and pointScheduled. onDestroyView stops the timers, the player, the cart listener
 * and the requests.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Index.VideoPage.Goods.GoodInfoView;
import com.nordenex.vshopbuyer.Index.VideoPage.Goods.GoodsSkuDialog;
import com.nordenex.vshopbuyer.Index.VideoPage.Goods.VideoGoodsDialog;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.BaseVideoView;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.NativeVideoView;
import com.nordenex.vshopbuyer.Index.VideoPage.animation.CommentAnimator;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.DivergeView;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Library.util.DeviceInfo;
import com.nordenex.vshopbuyer.Library.util.Logger;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoGoodsList;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentListByTime;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.address.CommentApi;
import com.nordenex.vshopbuyer.address.LikeApi;
import com.nordenex.vshopbuyer.address.VideoApi;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = VideoDetailFragment.class.getName();

    /**
     * Callbacks run when the fragment is shown again after being hidden, provided the player
     * exists; each is called once and then dropped.
     */
    public interface ShownListener {
        void onShown();
    }

    /**
     * Called on the next onResume after the player exists, then dropped, in the same way as
     * ShownListener.
     */
    public interface ResumeListener {
        void onResumed();
    }

    /**
     * The id goes into the arguments so that onCreate reads it back, including after the system
     * recreates the fragment.
     */
    public static VideoDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        VideoDetailFragment fragment = new VideoDetailFragment();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    private String videoId;
    BaseVideoView videoView;
    VideoInfo videoInfo;
    VideoGoodsDialog goodsDialog;

    /**
     * Holds the eight like-animation images that BitmapProvider indexes; it is null before
     * setupDivergeView and after onDestroyView.
     */
    ArrayList<Bitmap> bitmaps;
    private ArrayList<PointF> pointList;
    private TextView yesNumView;
    private TextView chatNumView;
    private TextView goodNumView;
    private VideoActions clickHandler;
    private DivergeView divergeView;
    private CommentAnimator commentAnimator;
    private GoodsSkuDialog goodsPopup;
    private NetRequest infoRequest;
    private NetRequest goodsRequest;
    private NetRequest pointRequest;
    private NetRequest commentRequest;
    private CartListener cartListener;
    /**
     * Set once in onCreate: autoplay is allowed only when the autoplay-on-wifi setting is
     * on and wifi is connected at that moment.
     */
    private boolean autoPlay = false;
    /**
     * Filled by GoodsCallback and scanned on each playback check for goods pop-ups.
     */
    final List<VideoGoodsList.List> goodsList = new ArrayList<VideoGoodsList.List>();
    /**
     * Holds the server comments plus those added locally through addComment, all matched against
     * playback time.
     */
    final List<CommentListByTime.List> commentList = new ArrayList<CommentListByTime.List>();
    /**
     * Likes counted on screen but not yet confirmed by the server; sendPoints sends the whole
     * amount in one request.
     */
    long pendingPoints = 0L;
    /**
     * True while a points message is waiting or a like request is in flight, so repeated taps do
     * not queue more messages.
     */
    boolean pointScheduled = false;
    PlaybackHandler timerHandler = new PlaybackHandler();

    /**
     * When true, the next show (pausedOnHidden) or the next resume (pausedOnResume) restarts the
     * player and resets the flag. None of the pause paths in this class set them.
     */
    public boolean pausedOnHidden = false;
    public boolean pausedOnResume = false;
    public final List<ShownListener> shownListeners = new ArrayList<ShownListener>();
    public final List<ResumeListener> resumeListeners = new ArrayList<ResumeListener>();
    TextView cartNumView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoPlay = Navigator.isVideoAutoPlayViaWifi()
                && DeviceInfo.isWifiConnected(activity);
        if (getArguments() != null) {
            videoId = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Placeholder layout shown while loading; bindView replaces its children with the player
        // layout.
        View view = inflater.inflate(R.layout.fragment_video_player1,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadVideoInfo();
    }

    public void addShownListener(ShownListener listener) {
        shownListeners.add(listener);
    }

    public void addResumeListener(ResumeListener listener) {
        resumeListeners.add(listener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.logInfo(TAG, "hidden = " + hidden);
        // Nothing happens before bindView has built the player, and the listeners stay queued
        // until then.
        if (videoView != null) {
            if (hidden) {
                videoView.pause();
            } else {
                if (pausedOnHidden) {
                    pausedOnHidden = false;
                    videoView.start();
                }

                // Listeners fire on every show, even when playback was not restarted.
                for (ShownListener listener : shownListeners) listener.onShown();
                shownListeners.clear();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(TAG, "onResume");
        if (videoView != null) {
            if (pausedOnResume) {
                pausedOnResume = false;
                videoView.start();
            }

            for (ResumeListener listener : resumeListeners) listener.onResumed();
            resumeListeners.clear();
        }
    }

    final void loadVideoInfo() {
        infoRequest = VideoApi.getVideoInfo(videoId, new InfoCallback(this));
    }

    final void loadGoods() {
        goodsList.clear();
        // videoInfo must already be set, which InfoCallback ensures before calling this.
        goodsRequest = VideoApi.getVideoGoodsList(videoInfo.id, "showPoint", new GoodsCallback(this));
    }

    final void loadComments() {
        commentList.clear();
        commentRequest = CommentApi.getCommentsByVideo(videoInfo.id, new CommentCallback(this));
    }

    /**
     * Retrying repeats the whole chain from loadVideoInfo; goods and comments are cleared before
     * each is loaded again.
     */
    final void showLoadError(String reason) {
        // RetryDialog's right button restarts loading and its left button leaves the activity; the
        // texts below label them in that order.
        final TwoButtonDialog dialog = new RetryDialog(this, activity);
        dialog.setContent(reason);
        dialog.setRightText("点击重试");
        dialog.setLeftText("返回");
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    final void bindView() {
        // Reuses the fragment's root view: the placeholder children are removed and the player
        // layout is inflated straight into it, so getView() still returns the same root.
        final ViewGroup layout = (ViewGroup) getView();
        layout.removeAllViews();
        final View view = LayoutInflater.from(activity)
                .inflate(R.layout.fragment_video_player2, layout);
        final TextView nickname = (TextView) view.findViewById(R.id.nickname);
        nickname.setText(videoInfo.userInfo.nickname);
        final TextView levelView = (TextView) view.findViewById(R.id.level_title);
        levelView.setText(videoInfo.userInfo.levelTitle);
        final ImageView vipView = (ImageView) view.findViewById(R.id.vip);

        // The VIP badge shows only when the level is exactly the string "1"; any other value,
        // including null, hides it.
        if ("1".equals(videoInfo.userInfo.level))
            vipView.setVisibility(View.VISIBLE);
        else
            vipView.setVisibility(View.GONE);

        // Runs first because it creates the bitmaps, the end points and the like-button listener
        // that emitPoint and onLike depend on.
        setupDivergeView();

        view.findViewById(R.id.back).setOnClickListener(this);

        chatNumView = (TextView) view.findViewById(R.id.chat_num);
        setCountText(chatNumView, videoInfo.comments);

        goodNumView = (TextView) view.findViewById(R.id.good_num);
        setCountText(goodNumView, videoInfo.goodsNum);

        yesNumView = (TextView) view.findViewById(R.id.yes_num);
        setCountText(yesNumView, videoInfo.likes);

        cartNumView = (TextView) view.findViewById(R.id.cart_num);
        setCountText(cartNumView, CartManager.getInstance().getCartNum());
        // Registered on every bindView call, and removed again in onDestroyView.
        cartListener = new CartListener(this);
        CartManager.getInstance().addListener(cartListener);

        loadAvatar();

        setupVideo();

        // Holds the click handlers for the uploader, cart, comment, more and goods buttons, and
        // for the goods pop-ups made by showPopGoods.
        clickHandler = new VideoActions(this);

        view.findViewById(R.id.user).setOnClickListener(clickHandler.shopClickListener);
        view.findViewById(R.id.cart).setOnClickListener(clickHandler.cartClickListener);
        view.findViewById(R.id.chat).setOnClickListener(clickHandler.commentClickListener);
        view.findViewById(R.id.more).setOnClickListener(clickHandler.moreClickListener);
        view.findViewById(R.id.good_list).setOnClickListener(clickHandler.goodsClickListener);

        // Must exist before the timer starts, because checkPlayback hands due comments to it.
        commentAnimator = new CommentAnimator(this);
        // MSG_PROGRESS starts the once-per-second playback check, which keeps rescheduling
        // itself.
        timerHandler.sendEmptyMessage(PlaybackHandler.MSG_PROGRESS);
    }

    @SuppressWarnings("deprecation")
    private void setupDivergeView() {
        View view = getView();

        divergeView = (DivergeView) view.findViewById(R.id.diverge_view);
        ViewGroup.LayoutParams params = divergeView.getLayoutParams();
        // The animation area takes three quarters of the screen height; for example, a 1920 px
        // screen gives 1440 px.
        params.height = (int) (DensityUtil.getScreenHeight(activity) * 0.75);
        divergeView.setLayoutParams(params);


        // Loaded in resource order yes1, yes3, yes5, yes7, yes2, yes4, yes6, yes8. nextBitmapIndex
        // cycles through this list order, not the order of the names.
        bitmaps = new ArrayList<Bitmap>();
        BitmapDrawable ic = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.icon_player_yes1, null);
        bitmaps.add(ic.getBitmap());

        ic = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.icon_player_yes3, null);
        bitmaps.add(ic.getBitmap());

        ic = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.icon_player_yes5, null);
        bitmaps.add(ic.getBitmap());

        ic = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.icon_player_yes7, null);
        bitmaps.add(ic.getBitmap());

        ic = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.icon_player_yes2, null);
        bitmaps.add(ic.getBitmap());

        ic = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.icon_player_yes4, null);
        bitmaps.add(ic.getBitmap());

        ic = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.icon_player_yes6, null);
        bitmaps.add(ic.getBitmap());

        ic = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.icon_player_yes8, null);
        bitmaps.add(ic.getBitmap());


        // All three points lie at y 0 and differ only in x; emitPoint takes them in list order
        // (left, center, right).
        pointList = new ArrayList<PointF>();
        pointList.add(new PointF(leftPointX, 0));
        pointList.add(new PointF(centerPointX, 0));
        pointList.add(new PointF(rightPointX, 0));

        divergeView.setDivergeViewProvider(new BitmapProvider(this));

        // The like button goes through YesClickListener, which checks login before calling
        // emitPoint and onLike.
        view.findViewById(R.id.yes).setOnClickListener(new YesClickListener(this));
    }


    /**
     * Computed at field initialization, before onCreate runs, using the application context rather
     * than the activity.
     */
    private final int leftPointX = DensityUtil.dpToPx(AppContext
            .getInstance(), 115);
    private final int rightPointX = DensityUtil.dpToPx(AppContext
            .getInstance(), 165);
    private final int centerPointX = DensityUtil.dpToPx(AppContext
            .getInstance(), 85);
    /**
     * Round-robin cursors over bitmaps and pointList. They persist across taps, so consecutive
     * likes vary.
     */
    private int bitmapIndex = 0;
    private int pointIndex = 0;

    /**
     * Each call moves to the next end point and launches four images. Starting fresh, the first
     * tap uses point 0 with images 0–3, the second uses point 1 with images 4–7, and the third
     * uses point 2 with images 0–3 again.
     */
    final void emitPoint() {
        final PointF point = pointList.get(nextPointIndex());
        divergeView.setEndPoint(point);
        for (int i = 0; i < 4; i++) {
            divergeView.startDiverge(nextBitmapIndex());
        }
    }

    private int nextBitmapIndex() {
        // Wraps before returning, so results stay in 0..size-1; with 8 bitmaps the ninth call
        // returns 0.
        if (bitmapIndex == bitmaps.size()) bitmapIndex = 0;
        return bitmapIndex++;
    }

    private int nextPointIndex() {
        if (pointIndex == pointList.size()) pointIndex = 0;
        return pointIndex++;
    }

    final void onLike() {
        // The like is counted and shown locally at once; the server is told later in one batch.
        pendingPoints += 1;
        final String str = yesNumView.getText().toString();
        // The shown count is parsed back from the label, and an empty label counts as 0.
        long count = TextUtils.isEmpty(str) ? 0 : Long.valueOf(str);
        count += 1;
        yesNumView.setText(String.valueOf(count));
        yesNumView.setVisibility(View.VISIBLE);

        // Only the first like in a window schedules a send; three taps within a second yield one
        // request carrying 3.
        if (!pointScheduled) {
            pointScheduled = true;
            timerHandler.sendEmptyMessageDelayed(PlaybackHandler.MSG_POINTS, 1000);
        }
    }

    private void sendPoints() {
        // Captures the amount now, so PointCallback subtracts exactly what this request carried
        // even if more likes arrive before the reply.
        final long numPoints = pendingPoints;
        pointRequest = LikeApi.addLike(videoInfo.id, numPoints, new PointCallback(this, numPoints));
    }

    @SuppressWarnings("deprecation")
    void setCountText(TextView textView, String textIn) {
        // An empty, null or "0" value hides the view and leaves its old text; any other value,
        // even a non-number, is shown as it is.
        if (TextUtils.isEmpty(textIn) || "0".equals(textIn)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textIn);
        }
    }

    private void loadAvatar() {
        View view = getView();
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        ImageLoaderHelper.getInstance().displayImage(videoInfo.userInfo.avatarM, avatar);
    }

    private void setupVideo() {
        // Built fresh on each bindView; autoPlay decides whether playback starts on its own.
        videoView = new NativeVideoView(activity, videoInfo.videoUrl, autoPlay);
        videoView.setOnCompletionListener(new CompletionListener(this));

        ViewGroup layout = (ViewGroup) getView().findViewById(R.id.layout);
        layout.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is routed here; the other buttons use the VideoActions listeners.
        switch (view.getId()) {
            case R.id.back:
                exitActivity();
                break;
        }
    }

    @Override
    public void onPause() {
        if (videoView != null) videoView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pending timer messages are removed before the player and bitmaps are released, so
        // checkPlayback and sendPoints cannot run against them afterwards.
        if (commentAnimator != null) commentAnimator.cancelScheduled();
        if (timerHandler != null) timerHandler.cancelMessages();

        if (videoView != null) videoView.stopPlayback();
        CartManager.getInstance().removeListener(cartListener);
        // With the list set to null, BitmapProvider returns null for any animation frame drawn
        // after this point.
        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }

        ApiRequestHelper.cancel(commentRequest, goodsRequest, infoRequest, pointRequest);
        super.onDestroyView();
    }

    public List<VideoGoodsList.List> getGoodsList() {
        return goodsList;
    }

    public BaseVideoView getVideoView() {
        return videoView;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setGoodsDialog(VideoGoodsDialog dialog) {
        this.goodsDialog = dialog;
    }

    public void setGoodsPopup(GoodsSkuDialog popup) {
        this.goodsPopup = popup;
    }

    /**
     * Either dialog may be null; each one present is dismissed here, and showGoodsDialogs reopens
     * the same instances.
     */
    public void dismissGoodsDialogs() {
        if (goodsDialog != null) goodsDialog.dismiss();
        if (goodsPopup != null) goodsPopup.dismiss();
    }

    public void showGoodsDialogs() {
        if (goodsDialog != null) goodsDialog.show();
        if (goodsPopup != null) goodsPopup.show();
    }

    /**
     * Adds a locally posted comment so it plays when playback passes its point, and raises the
     * comment counter. point is in seconds, because checkPlayback multiplies showPoint by 1000;
     * "12" plays at the first check after 12 s.
     */
    public void addComment(String point, String comment, String avatar) {
        try {
            CommentListByTime.List list = new CommentListByTime.List();
            list.comment = comment;
            // A non-numeric point throws here, before anything is added, and the catch only prints
            // the stack trace.
            list.showPoint = Integer.valueOf(point);
            list.avatarS = avatar;
            commentList.add(list);
            final String str = chatNumView.getText().toString();
            int count = TextUtils.isEmpty(str) ? 0 : Integer.valueOf(str);
            count += 1;
            chatNumView.setVisibility(View.VISIBLE);
            chatNumView.setText(String.valueOf(count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three messages on the fragment's thread: the once-a-second playback check, the
     * batched like send, and re-enabling goods pop-ups.
     */
    class PlaybackHandler extends Handler {
        private static final int MSG_GOOD_HIDE = 5;
        private static final int MSG_PROGRESS = 3;
        static final int MSG_POINTS = 4;

        /**
         * goodsShown blocks further goods pop-ups for 7 s after one appears; lastPosition is the
         * playback position in ms at the previous check.
         */
        private boolean goodsShown = false;
        private int lastPosition = 0;

        private PlaybackHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GOOD_HIDE:
                    goodsShown = false;
                    break;
                case MSG_PROGRESS:
                    checkPlayback();
                    break;
                case MSG_POINTS:
                    sendPoints();
                    break;
            }
        }

        public void cancelMessages() {
            timerHandler.removeMessages(MSG_POINTS);
            timerHandler.removeMessages(MSG_PROGRESS);
            timerHandler.removeMessages(MSG_GOOD_HIDE);
        }

        public void checkPlayback() {
            // Rescheduled first, so the check keeps running every second even when it returns
            // early below; only cancelMessages stops it.
            timerHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
            // A missing, paused or seeking player is skipped without moving lastPosition.
            if (videoView == null || !videoView.isPlaying() || videoView.isSeeking()) return;
            final int newPosition = videoView.getCurrentPosition();
            // A backward jump, such as a loop or a seek back, only resets the baseline, and
            // nothing is shown on that tick.
            if (newPosition < lastPosition) {
                lastPosition = newPosition;
                return;
            }

            final int delta = 1000;
            // Caps the window at the last second, so a forward jump does not replay everything
            // skipped; last 2000 and new 9000 give a window from 8000 to 9000.
            if (newPosition - lastPosition > delta)
                lastPosition = newPosition - delta;

            // show the comments and the first goods whose show point passed since the last check
            for (CommentListByTime.List comment : commentList) {
                // A point fires once when it falls in [lastPosition, newPosition); for example, 5
                // s fires when last ≤ 5000 < new.
                final int point = comment.showPoint * 1000;
                if (point < newPosition && point >= lastPosition) {
                    commentAnimator.addComment(comment);
                }
            }

            if (!goodsShown) {
                for (VideoGoodsList.List goods : goodsList) {
                    final int point = goods.showPoint * 1000;
                    if (point < newPosition && point >= lastPosition) {
                        goodsShown = true;
                        // MSG_GOOD_HIDE clears goodsShown after 7 s. Goods that come due during
                        // that time are skipped, not queued.
                        timerHandler.sendEmptyMessageDelayed(MSG_GOOD_HIDE, 7000);
                        showPopGoods(goods);
                        // Only the first due goods item in list order is shown per tick.
                        break;
                    }
                }
            }

            lastPosition = newPosition;
        }

        private void showPopGoods(VideoGoodsList.List goods) {
            // Adds a goods card over the fragment's root view, filled from the goods item; tapping
            // it goes to the itemClickListener of VideoActions.
            GoodInfoView goodInfoView = new GoodInfoView(activity);
            ViewGroup.LayoutParams params = goodInfoView.createLayoutParams(activity);
            goodInfoView.setLayoutParams(params);

            ViewGroup layout = (ViewGroup) getView();
            layout.addView(goodInfoView);

            goodInfoView.setCover(goods.coverS);
            goodInfoView.setTitle(goods.title);
            goodInfoView.setPrice("\uffe5" + goods.salePrice);
            goodInfoView.setGoodEnId(goods.goodsEnId);

            goodInfoView.setOnClickListener(clickHandler.itemClickListener);
        }
    }
}
