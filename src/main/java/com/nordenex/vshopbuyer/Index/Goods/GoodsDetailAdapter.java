/*
 * Lays out a goods detail page as one RecyclerView list of sections in ItemType order: video,
 * brief info, description, one row per picture, related-goods header and rows, shop footer,
 * comment header, one row per comment, and an empty footer. Each position lookup walks these
 * sections and subtracts each section's row count until the position falls inside one; the
 * remainder is the index into that section's list. No rows exist while goods is null; setGoods
 * supplies it and refreshes the list. The first bound video holder is kept so the fragment can
 * pause, resume or stop playback, and row clicks navigate through Navigator using the fragment
 * given to setFragment.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.CircleImageView;
import com.nordenex.vshopbuyer.Library.util.DateUtils;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.Model.Receive.Goods.PicData;
import com.nordenex.vshopbuyer.Model.Receive.GoodsComment.GoodsCommentItem;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.GoodsRequests;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;

/**
 * 商品详情adapter
 */

public class GoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Declaration order is the on-screen section order, and the ordinal doubles as the view type,
     * so reordering the constants moves sections and renumbers view types. CommentReply must stay
     * last because TYPE_COUNT leaves out the final constant.
     */
    enum ItemType {
        Video,
        Brief,
        Desc,
        Image,
        RelativeHeader,
        Relative,
        RelativeFooter,
        CommentHeader,
        Comment,
        EmptyFooter,
        CommentReply
        ;
    }
    // CommentReply 与 Comment 共用同一段位置，不单独计数
    static final int TYPE_COUNT = ItemType.values().length - 1;
    /**
     * Null until setGoods is called. getItemCount returns 0 while it is null, which keeps
     * getItemCountOfType from reading goods.picList too early.
     */
    Goods goods = null;
    /**
     * Used as the navigation host and for the activity in the Wi-Fi check; row click listeners are
     * attached only when it is set.
     */
    BaseFragment fragment = null;
    /**
     * Both lists are returned directly by their getters, so callers that change them must notify
     * the adapter themselves.
     */
    ArrayList<Goods> relativeGoods = new ArrayList<>();
    ArrayList<GoodsCommentItem> comments = new ArrayList<>();

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // 视频项显示时按设置自动播放
        if (holder instanceof GoodsDetailVideoItem) {
            GoodsDetailVideoItem item = (GoodsDetailVideoItem) holder;
            // Auto-play fires only while the play image is still visible, so once the first play
            // has hidden it, re-attaching the row does not restart the video. It also needs a
            // non-empty videoUrl, the auto-play setting and Wi-Fi, and it reads fragment, which
            // must therefore be set.
            if (item.playImageView.getVisibility() != View.GONE && goods.videoUrl.length() > 0 && Navigator.isVideoAutoPlayViaWifi()) {
                if(com.android.tedcoder.wkvideoplayer.dlna.util.NetworkUtil.isWifiConnected(fragment.getActivity())){
                    // Reuses the tap handler so that auto-play and manual play set up the player
                    // the same way.
                    item.onPlayImageViewClick();
                }
            }
        }
    }

    /**
     * Set by pauseVideo and cleared by resumeVideo, so each pause is matched by at most one resume
     * and repeated calls of either are ignored; pauseVideoKeepFlag and stopVideo leave it
     * unchanged.
     */
    boolean videoPaused = false;
    /**
     * The first video holder that was bound, kept so the pause, resume and stop methods can reach
     * its player.
     */
    GoodsDetailVideoItem videoItem;
    /**
     * Resumes only a visible player that pauseVideo paused; if the flag is clear or the player was
     * never shown, nothing happens.
     */
    public void resumeVideo() {
        if (videoItem != null && videoItem.videoPlayer.getVisibility() == View.VISIBLE) {
            if (videoPaused) {
                videoPaused = false;
                videoItem.videoPlayer.goOnPlay();
            }
        }
    }
    
    public void pauseVideo() {
        if (videoItem != null && videoItem.videoPlayer.getVisibility() == View.VISIBLE) {
            if (!videoPaused) {
                videoPaused = true;
                videoItem.videoPlayer.pausePlay(false);
            }
        }
    }

    /**
     * Pauses without setting videoPaused, so a later resumeVideo does not resume playback unless
     * an earlier pauseVideo already set the flag.
     */
    public void pauseVideoKeepFlag() {
        if (videoItem != null && videoItem.videoPlayer.getVisibility() == View.VISIBLE) {
            videoItem.videoPlayer.pausePlay(false);
        }
    }

    /**
     * Closes the player only if it is showing; videoItem and videoPaused are left as they are.
     */
    public void stopVideo() {
        if (videoItem != null && videoItem.videoPlayer.getVisibility() == View.VISIBLE) {
            videoItem.videoPlayer.close();
        }
    }

    public ArrayList<Goods> getRelativeGoods() {
        return relativeGoods;
    }

    public ArrayList<GoodsCommentItem> getComments() {
        return comments;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods newGoods) {
        this.goods = newGoods;
        notifyDataSetChanged();
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Walks the sections in order, subtracting each one's count; when the position falls inside a
     * section, that ordinal is the type, except that a comment whose toCommentId is non-empty and
     * not "0" becomes CommentReply. Example with 3 pictures, 2 related goods and 4 comments: the
     * eight earlier sections hold 1+1+1+3+1+2+1+1 = 11 rows, so position 12 leaves 1 and is
     * comment index 1. Positions past the end return -1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        for ( ; type < getTypeCount(); ++type) {
            int count = getItemCountOfType(type);
            if (position < count) {
                if (type == ItemType.Comment.ordinal()) {
                    GoodsCommentItem item = comments.get(position);
                    if (item.toCommentId.length() > 0 && !item.toCommentId.equals("0")) {
                        type = ItemType.CommentReply.ordinal();
                    }
                }
                return type;
            } else {
                position -= count;
            }
        }
        return -1; // Don't get here
    }

    /**
     * Sum of all section counts, or 0 while goods is null. With 3 pictures, 2 related goods and 4
     * comments there are seven single rows (the related header counts because the list is
     * non-empty) plus 3 + 2 + 4, which gives 16.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (goods != null) {
            for (int i = 0; i < getTypeCount(); ++i) {
                count += getItemCountOfType(i);
            }
        }
        return count;
    }

    /**
     * Uses the same walk as getItemViewType but returns the offset inside the section, which
     * indexes picList, relativeGoods or comments. Reply rows sit inside the comment section, so
     * their offset indexes comments too. Out-of-range positions give 0.
     */
    public int getItemIndex(int position) {
        for (int type = 0; type < getTypeCount(); ++type) {
            int count = getItemCountOfType(type);
            if (position < count) {
                return position;
            } else {
                position -= count;
            }
        }

        return 0;  // Don't get here
    }

    public int getTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Each section holds one row unless it is listed here. The related header disappears with an
     * empty related list, but the shop footer, comment header and empty footer always count one
     * row. The picture count reads goods, so goods must be non-null.
     */
    public int getItemCountOfType(int type) {
        int count = 1;
        if (type == ItemType.Image.ordinal()) {
            count = goods.picList.size();
        } else if (type == ItemType.Relative.ordinal()) {
            count = relativeGoods.size();
        } else if (type == ItemType.Comment.ordinal()) {
            count = comments.size();
        } else if (type == ItemType.RelativeHeader.ordinal()) {
            count = relativeGoods.size() == 0 ? 0 : 1;
        }
        return count;
    }

    /**
     * Maps the ordinal back to a holder class; any other value, such as the -1 from
     * getItemViewType, yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.Video.ordinal()) {
            return new GoodsDetailVideoItem(parent);
        } else if (viewType == ItemType.Brief.ordinal()) {
            return new GoodsDetailBriefItem(parent);
        } else if (viewType == ItemType.Desc.ordinal()) {
            return new GoodsDetailDescItem(parent);
        } else if (viewType == ItemType.Image.ordinal()) {
            return new GoodsDetailImageItem(parent);
        } else if (viewType == ItemType.RelativeHeader.ordinal()) {
            return new GoodsDetailRelativeHeaderItem(parent);
        } else if (viewType == ItemType.Relative.ordinal()) {
            return new GoodsDetailRelativeItem(parent);
        } else if (viewType == ItemType.RelativeFooter.ordinal()) {
            return new GoodsDetailRelativeFooterItem(parent);
        } else if (viewType == ItemType.CommentHeader.ordinal()) {
            return new GoodsDetailCommentHeaderItem(parent);
        } else if (viewType == ItemType.Comment.ordinal()) {
            return new GoodsDetailCommentItem(parent);
        } else if (viewType == ItemType.CommentReply.ordinal()) {
            return new GoodsDetailCommentReplyItem(parent);
        } else if (viewType == ItemType.EmptyFooter.ordinal()) {
            return new GoodsDetailEmptyFooterItem(parent);
        } else {
            return null; // Don't get here
        }
    }

    /**
     * Dispatches on holder class. The related header, comment header and empty footer holders have
     * no branch and show their layouts unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof GoodsDetailVideoItem) {
            GoodsDetailVideoItem item = (GoodsDetailVideoItem) holder;
            // Only the first video holder bound is set up and remembered; later binds of a video
            // holder skip this block.
            if (videoItem == null) {
                videoItem = item;

                item.goods = goods;

                // Without a video URL the play image is hidden, which also blocks the auto-play
                // check in onViewAttachedToWindow.
                boolean hasVideo = goods.videoUrl.length() > 0;
                item.playImageView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                ImageLoaderHelper.getInstance().displayImage(goods.coverB, item.coverImageView);
                item.videoPlayer.setAutoHideController(true);
                
            }
        } else if (holder instanceof GoodsDetailBriefItem) {
            GoodsDetailBriefItem item = (GoodsDetailBriefItem) holder;
            item.goods = goods;
            item.titleTextView.setText(goods.title);
            // postage is parsed as a number, so a non-numeric string throws. Above zero the raw
            // string is shown, e.g. "8" shows 8, while "0" or "0.00" shows the fixed free-postage
            // text.
            item.recipientTextView.setText(Double.parseDouble(goods.postage) > 0 ? goods.postage : "包邮");
            item.priceTextView.setText("\uffe5" + goods.salePrice);
            // The selected state mirrors isCollected on every bind, so the button's look follows
            // the current goods.
            item.collectButton.setSelected(goods.isCollected());
        } else if (holder instanceof GoodsDetailDescItem) {
            GoodsDetailDescItem item = (GoodsDetailDescItem) holder;
            item.descTextView.setText(goods.description);
        } else if (holder instanceof GoodsDetailImageItem) {
            GoodsDetailImageItem item = (GoodsDetailImageItem) holder;

            int imageIndex = getItemIndex(position);
            PicData picInfo = goods.picList.get(imageIndex);
            ImageLoaderHelper.getInstance().displayImage(picInfo.picB, item.imageView);

            // The layout's top padding is the source value for every side and is never changed
            // here, so recycled holders do not build up padding changes.
            int padding = item.imageView.getPaddingTop();
            // Only the last picture keeps bottom padding and shows the line view, so the pictures
            // stack without gaps and the section ends with one separator.
            int imageBottomPadding = (imageIndex == goods.picList.size() - 1) ? padding : 0;
            int lineVisibility = (imageIndex == goods.picList.size() - 1) ? View.VISIBLE : View.GONE;
            item.lineView.setVisibility(lineVisibility);
            item.imageView.setPadding(padding, padding, padding, imageBottomPadding);

            // 按屏幕宽度和图片宽高比预先设置高度
            double aspect = picInfo.getResolution();
            // The display size comes from the activity the row belongs to, so the cast below needs
            // the view's context to be an Activity.
            Point point = new Point();
            ((Activity)item.imageView.getContext()).getWindowManager().getDefaultDisplay().getSize(point);
            // Width is the display width minus left and right padding, e.g. 1080 px with 20 px
            // padding gives 1040, and an aspect of 1.3 then gives a height of 800. An aspect of 0
            // or less falls back to a square.
            int width = point.x - 2 * padding;
            int height = width;
            if (aspect > 0) {
                height = (int) (width / aspect);
            }
            item.imageView.getLayoutParams().height = height;
        } else if (holder instanceof GoodsDetailRelativeItem) {
            // this.relativeGoods is the list; the local variable with the same name is the single
            // entry for this row.
            Goods relativeGoods = this.relativeGoods.get(getItemIndex(position));
            GoodsDetailRelativeItem item = (GoodsDetailRelativeItem) holder;
            item.titleTextView.setText(relativeGoods.title);
            item.priceTextView.setText("\uffe5" + relativeGoods.salePrice);
            ImageLoaderHelper.getInstance().displayImage(relativeGoods.coverB, item.coverImageView);
            // The listener is attached once per holder and only when fragment is set. item.goods
            // is refreshed on every bind, so onRelativeItemClick, which reads item.goods, sees the
            // goods the recycled row currently shows.
            if (!item.itemView.hasOnClickListeners() && fragment != null) {
                item.itemView.setOnClickListener(new RelativeItemClickListener(this, item));
            }
            item.goods = relativeGoods;

        } else if (holder instanceof GoodsDetailRelativeFooterItem) {
            GoodsDetailRelativeFooterItem item = (GoodsDetailRelativeFooterItem) holder;
            item.nameTextView.setText(goods.shopInfo.name);
            ImageLoaderHelper.getInstance().displayImage(goods.shopInfo.avatarS, item.avatarImageView);
            // The listener is attached once per holder and only when fragment is set; the footer
            // shows the current goods' shop, which openShop also reads.
            if (!item.itemView.hasOnClickListeners() && fragment != null) {
                item.itemView.setOnClickListener(new ShopFooterClickListener(this));
            }
        } else if (holder instanceof GoodsDetailCommentItem) {
            GoodsDetailCommentItem item = (GoodsDetailCommentItem) holder;
            GoodsCommentItem comment = comments.get(getItemIndex(position));
            item.nicknameTextView.setText(comment.nickname);
            item.contentTextView.setText(comment.content);
            // addtime is in seconds and is scaled to milliseconds before formatting, e.g. "60"
            // becomes 60000. A non-numeric addtime or score string throws.
            item.addtimeTextView.setText(DateUtils.formatMillis(Long.parseLong(comment.addtime) * 1000L, DateUtils.datePattern));
            item.ratingBar.setRating(Integer.parseInt(comment.score));
        } else if (holder instanceof GoodsDetailCommentReplyItem) {
            GoodsDetailCommentReplyItem item = (GoodsDetailCommentReplyItem) holder;
            GoodsCommentItem comment = comments.get(getItemIndex(position));
            // Reply rows show only the content behind a fixed seller-reply label, with no
            // nickname, time or rating.
            item.replyTextView.setText("[卖家评论]：" + comment.content);
        }
    }

    /**
     * Opens the detail page of the related goods held by the clicked row, found by its enId.
     */
    void onRelativeItemClick(GoodsDetailRelativeItem item) {
        Navigator.showGoodsDetail(fragment, item.goods.enId);
    }

    /**
     * Opens the shop page for the shop of the goods currently shown.
     */
    void openShop() {
        Navigator.showShopPage(fragment, this.getGoods().shopInfo.enId);
    }

    /**
     * Header above the related-goods rows; nothing in it is filled from data.
     */
    class GoodsDetailRelativeHeaderItem extends RecyclerView.ViewHolder {
        public GoodsDetailRelativeHeaderItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_relative_header_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for comments whose toCommentId is neither empty nor "0"; it shows only the reply text.
     */
    class GoodsDetailCommentReplyItem extends RecyclerView.ViewHolder {
        @BindView(R.id.reply_text_view)
        TextView replyTextView;
        public GoodsDetailCommentReplyItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_comment_reply_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header above the comment rows; nothing in it is filled from data.
     */
    class GoodsDetailCommentHeaderItem extends RecyclerView.ViewHolder {
        public GoodsDetailCommentHeaderItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_comment_header_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Blank last row with no bound views, so ButterKnife.bind is not called.
     */
    class GoodsDetailEmptyFooterItem extends RecyclerView.ViewHolder {
        public GoodsDetailEmptyFooterItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_empty_footer_item, parent, false));
        }
    }

    class GoodsDetailVideoItem extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_image_view)
        ImageView coverImageView;
        @BindView(R.id.play_image_view)
        ImageView playImageView;
        @BindView(R.id.video_player)
        SuperVideoPlayer videoPlayer;

        /**
         * Set only by the first bind in onBindViewHolder; until then onPlayImageViewClick does
         * nothing.
         */
        Goods goods;

        public GoodsDetailVideoItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_video_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Switches the row from cover to player and then loads goods.videoUrl. Hiding the play
         * image is what stops onViewAttachedToWindow from starting playback again.
         */
        @OnClick(R.id.play_image_view)
        public void onPlayImageViewClick() {
            if (goods != null) {
                playImageView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.getTvBtnView().setVisibility(View.GONE);
                // The close button is made transparent and disabled rather than removed, so it
                // keeps its place in the player's layout but cannot be seen or pressed.
                videoPlayer.getCloseBtnView().setAlpha(0);
                videoPlayer.getCloseBtnView().setEnabled(false);
                videoPlayer.loadAndPlay(goods.videoUrl);
            }
        }
    }

    class GoodsDetailBriefItem extends RecyclerView.ViewHolder {
        /**
         * Set to the adapter's goods on every bind; the collect handler reads it.
         */
        public Goods goods;
        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.price_text_view)
        TextView priceTextView;
        @BindView(R.id.recipient_text_view)
        TextView recipientTextView;
        @BindView(R.id.collect_button)
        Button collectButton;
        @BindView(R.id.service_button)
        Button serviceButton;

        public GoodsDetailBriefItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_brief_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Uses the adapter's goods rather than this holder's field, passing the shop's toImUid and
         * name with the fragment as host.
         */
        @OnClick(R.id.service_button)
        public void onServiceButtonClick() {
            Navigator.sendMessageOrLogin(GoodsDetailAdapter.this.fragment, GoodsDetailAdapter.this.goods.shopInfo.toImUid,
                    GoodsDetailAdapter.this.goods.shopInfo.name);
        }

        /**
         * Requests the opposite of the current collected state. The button is made unclickable
         * before the request goes out, so further taps are ignored until something makes it
         * clickable again. CollectCallback receives this holder and the requested state.
         */
        @OnClick(R.id.collect_button)
        public void onCollectButtonClick() {
            boolean collect = !goods.isCollected();
            collectButton.setClickable(false);
            GoodsRequests.setCollectStatus(goods.enId, goods.shopInfo.enId, collect,
                    new CollectCallback(this, collect));
        }
    }

    class GoodsDetailDescItem extends RecyclerView.ViewHolder {
        @BindView(R.id.desc_text_view)
        TextView descTextView;
        public GoodsDetailDescItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_desc_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    class GoodsDetailImageItem extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.line_view)
        View lineView;
        public GoodsDetailImageItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_image_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    class GoodsDetailRelativeItem extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_image_view)
        ImageView coverImageView;
        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.price_text_view)
        TextView priceTextView;

        /**
         * Refreshed on every bind; onRelativeItemClick reads its enId.
         */
        public Goods goods;
        public GoodsDetailRelativeItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_relative_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    class GoodsDetailRelativeFooterItem extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_image_view)
        CircleImageView avatarImageView;
        @BindView(R.id.name_text_view)
        TextView nameTextView;
        public GoodsDetailRelativeFooterItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_relative_footer_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for comments whose toCommentId is empty or "0"; other comments get the reply holder.
     */
    class GoodsDetailCommentItem extends RecyclerView.ViewHolder {
        @BindView(R.id.nickname_text_view)
        TextView nicknameTextView;
        @BindView(R.id.content_text_view)
        TextView contentTextView;
        @BindView(R.id.addtime_text_view)
        TextView addtimeTextView;
        @BindView(R.id.rating_bar)
        ProperRatingBar ratingBar;
        public GoodsDetailCommentItem(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_detail_comment_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }
}
