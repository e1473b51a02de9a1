/*
 * Bottom sheet that lists the host's video goods from a list taken once at construction. The same
 * dialog object handles the close button and each row's cart button in onClick, and row taps in
 * onItemClick. A row tap dismisses the sheet and opens the goods detail page, leaving the video
 * paused. A cart tap builds a SKU sheet, registers it with the host and gives it a
 * GoodsLoginListener. Only cancelling the sheet, through the close button, the back key or an
 * outside touch, resumes the host's video view.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.VideoPage.VideoDetailFragment;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.BaseVideoView;
import com.nordenex.vshopbuyer.Library.Widget.dialog.BaseDialog;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoGoodsList;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;

import java.util.List;

/**
 * Bottom sheet listing the goods shown in a video. A row opens the goods detail page; its cart
 * button opens the SKU sheet. Closing the sheet (close, back, outside touch) resumes the video.
 */
public class VideoGoodsDialog extends BaseDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener, DialogInterface.OnCancelListener {

    private final VideoDetailFragment host;
    /**
     * Read once from the host when the dialog is built. The adapter and onItemClick both index
     * this same list object, so a ListView position maps straight to an element.
     */
    private final List<VideoGoodsList.List> goodsList;

    public VideoGoodsDialog(VideoDetailFragment host) {
        super(host.getContext(), R.style.dialogStyle_CloseOnTouchOutside);
        this.host = host;
        this.goodsList = host.getGoodsList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window gravity and animation are set before the layout is inflated, which pins the
        // sheet to the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogAnimation);
        setContentLayout(R.layout.fragment_video_player_dialog_goods_list);

        ((TextView) findViewById(R.id.title)).setText("视频中的商品(" + goodsList.size() + ")");
        findViewById(R.id.close).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The dialog itself is passed as the listener for every row's cart button, so those clicks
        // arrive in onClick with the goods item in the button's R.id.item tag.
        listView.setAdapter(new GoodsAdapter(context, goodsList, this));
        listView.setOnItemClickListener(this);

        // An outside touch and the back key both cancel the dialog. The cancel listener set here
        // is the only path in this class that resumes the video.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // getVideoView may return null, and then nothing is resumed.
        BaseVideoView videoView = host.getVideoView();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // This uses cancel rather than dismiss so that onCancel runs and the video
                // resumes.
                cancel();
                break;
            case R.id.add_cart:
                // The tag is rewritten every time a row is bound in getView, so a recycled row's
                // button always carries the goods it currently shows.
                showSkuPopup((VideoGoodsList.List) v.getTag(R.id.item));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoGoodsList.List goods = goodsList.get(position);
        // dismiss does not fire the cancel listener, so the video stays paused while the detail
        // page is open.
        dismiss();
        // The video page is hidden behind the detail page and plays on when it comes back.
        host.pausedOnHidden = true;
        Navigator.showGoodsDetail(host, goods.goodsEnId);
    }

    private void showSkuPopup(VideoGoodsList.List goods) {
        // A new SKU sheet is built on every cart tap, for that goods item's goodsEnId.
        GoodsSkuDialog popup = new GoodsSkuDialog(context, goods.goodsEnId);
        // Both anchor offsets are given in dp and converted to pixels for the screen's density.
        popup.setAnchor(DensityUtil.dpToPx(context, 21.0f), DensityUtil.dpToPx(context, 78.0f));
        popup.setLoginRequiredListener(new GoodsLoginListener(host));
        // The host keeps this popup so that GoodsLoginListener can close both sheets and bring
        // them back around the login page.
        host.setGoodsPopup(popup);
        popup.show();
    }

    /**
     * A view-holder adapter over the same list as the dialog. The item id is simply the row
     * position.
     */
    static final class GoodsAdapter extends BaseAdapter {
        private final Context context;
        private final List<VideoGoodsList.List> goodsList;
        private final View.OnClickListener cartClickListener;

        GoodsAdapter(Context context, List<VideoGoodsList.List> goodsList, View.OnClickListener cartClickListener) {
            this.context = context;
            this.goodsList = goodsList;
            this.cartClickListener = cartClickListener;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int i) {
            return goodsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_video_player_dialog_goods_list_item, parent, false);
                holder = new ViewHolder();
                holder.cover = (ImageView) convertView.findViewById(R.id.cover);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.addCart = convertView.findViewById(R.id.add_cart);
                // The cart listener is attached once, when the row is inflated. A reused row keeps
                // it, and only the tag changes.
                holder.addCart.setOnClickListener(cartClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VideoGoodsList.List goods = goodsList.get(i);
            ImageLoaderHelper.getInstance().displayImage(goods.coverS, holder.cover);
            holder.title.setText(goods.title);
            // The price is shown as salePrice stands after the escaped prefix, with no formatting.
            holder.price.setText("\uffe5" + goods.salePrice);
            holder.addCart.setTag(R.id.item, goods);
            return convertView;
        }

        private static final class ViewHolder {
            ImageView cover;
            TextView title;
            TextView price;
            View addCart;
        }
    }
}
