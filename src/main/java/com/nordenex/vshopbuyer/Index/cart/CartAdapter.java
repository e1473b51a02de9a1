/*
 * Backs a swipeable cart list whose rows come straight from CartManager's shared section list,
 * where each shop appears as a header row, then its goods rows, then a footer row holding the shop
 * total. getView picks a binder by the row's type. Each binder reuses a recycled view through the
 * holder stored in its tag, fills it from the model item and tags the tappable widgets with the
 * row position. The seven listeners are created once per adapter and shared by all rows. They read
 * that position tag back to find the item in CartManager, change it and call notifyDataSetChanged.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.R;

import java.io.Serializable;

public class CartAdapter extends BaseSwipListAdapter {


    private Context context;
    BaseFragment fragment;
    /**
     * Shared listener instances. Each holder attaches them once, and they find their row through
     * the view's position tag rather than by holding an item.
     */
    private CompoundButton.OnCheckedChangeListener shopCheckListener = new ShopCheckedListener(CartAdapter.this);
    private CompoundButton.OnCheckedChangeListener goodsCheckListener = new GoodsCheckedListener(CartAdapter.this);
    private View.OnClickListener decreaseListener = new DecreaseClickListener(CartAdapter.this);
    private View.OnClickListener increaseListener = new IncreaseClickListener(CartAdapter.this);
    private View.OnClickListener payListener = new PayClickListener(CartAdapter.this);
    private View.OnClickListener shopClickListener = new ShopClickListener(CartAdapter.this);
    private View.OnClickListener goodsClickListener = new GoodsClickListener(CartAdapter.this);

    /**
     * context is taken from the fragment's activity here, so the fragment must already be attached
     * when the adapter is built.
     */
    public CartAdapter(BaseFragment fragment, int type) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per view type, so getItemViewType must return values in
        // 0..2, which covers header, goods and footer.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item, so a recycled view handed to getView always came from a
        // row of the same type and fits the binder chosen below.
        return CartManager.getInstance().getCartSections().get(position).type;
    }

    @Override
    public int getCount() {

        return CartManager.getInstance().getCartSections().size();
    }

    public CartItem getCartItem(int position) {
        return CartManager.getInstance().getCartSections().get(position);
    }

    @Override
    public Object getItem(int position) {

        return getCartItem(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids are not stable once sections are added or
        // removed.
        return position;
    }

    // only goods rows can be swiped
    @Override
    public boolean getSwipEnableByPosition(int position) {
        CartItem item = CartManager.getInstance().getCartSections().get(position);
        if (item.type == CartItem.TYPE_GOODS) {
            return true;
        } else
            return false;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {


        View convertView = null;
        // Dispatch on the stored item type. Each binder casts the item to the matching subclass,
        // so an item's type field and its class must agree.
        switch (CartManager.getInstance().getCartSections().get(position).type) {
            case CartItem.TYPE_SHOP_HEADER:
                convertView = bindHeaderView(position, view, parent);
                break;
            case CartItem.TYPE_GOODS:
                convertView = bindGoodsView(position, view, parent);
                break;
            case CartItem.TYPE_FOOTER:
                convertView = bindFooterView(position, view, parent);
                break;
        }


        return convertView;
    }

    private View bindHeaderView(int position, View itemView, ViewGroup parent) {
        ShopHolder holder;
        ShopItem item = (ShopItem) CartManager.getInstance().getCartSections().get(position);
        // A null view means there is nothing to recycle, so the layout is inflated and the new
        // holder attaches listeners and tags itself. Otherwise the holder is read back from the
        // tag.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.fragment_cart_list_header_item, parent, false);
            holder = new ShopHolder(itemView);
        } else {
            holder = (ShopHolder) itemView.getTag();
        }

        ImageLoaderHelper.getInstance().displayImage(item.shopInfo.avatarS, holder.ivAvatar);
        holder.tvShopName.setText(item.shopInfo.name);
        // The listener is detached before setChecked so that restoring the stored state on a
        // recycled row does not fire ShopCheckedListener, which would rewrite the shop's goods and
        // refresh the list in the middle of binding.
        holder.cbAllChecked.setOnCheckedChangeListener(null);
        holder.cbAllChecked.setTag(position);
        holder.cbAllChecked.setChecked(item.isChecked());
        holder.cbAllChecked.setOnCheckedChangeListener(shopCheckListener);
        // Tags the shop info area so ShopClickListener can find this header.
        holder.rlShopInfo.setTag(position);
        return itemView;
    }

    private View bindGoodsView(int position, View itemView, ViewGroup parent) {
        GoodsHolder holder;
        GoodsItem item = (GoodsItem) CartManager.getInstance().getCartSections().get(position);
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.fragment_cart_list_main_item, parent, false);
            holder = new GoodsHolder(itemView);

        } else {
            holder = (GoodsHolder) itemView.getTag();
        }

        ImageLoaderHelper.getInstance().displayImage(item.buyerGoods.coverM, holder.ivCover);
        holder.tvTitle.setText(item.buyerGoods.title);
        holder.tvAttr.setText(item.buyerGoods.attributeName);
        holder.tvCount.setText(item.buyerGoods.buyNum);

        // Available goods show the price in the normal color and enable every control. See
        // isAvailable for the rule.
        if (item.isAvailable()) {
            holder.tvPrice.setText("￥" + item.buyerGoods.buyPrice);
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.text_color1));
            holder.cbChecked.setEnabled(true);
            holder.ivCover.setEnabled(true);
            holder.rlDecrease.setEnabled(true);
            holder.rlIncrease.setEnabled(true);
        } else {
            // Unavailable goods show their reason in red and lock the checkbox, the cover and both
            // count buttons.
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.red_d));
            holder.cbChecked.setEnabled(false);
            holder.ivCover.setEnabled(false);
            holder.rlDecrease.setEnabled(false);
            holder.rlIncrease.setEnabled(false);

            if (!TextUtils.isEmpty(item.buyerGoods.statusDesc)) {
                holder.tvPrice.setText(item.buyerGoods.statusDesc);
            } else {
                // Empty status text here means the count exceeds stock, for example buyNum 5 with
                // stocks 3. A fixed stock-shortage message is shown, and only decrease is enabled
                // again so the buyer can bring the count down.
                holder.tvPrice.setText("库存不足");
                holder.rlDecrease.setEnabled(true);
            }

        }

        // the last goods row of a shop gets a full-width separator
        CartItem nextItem = CartManager.getInstance().getCartSections().get(position + 1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.vSeparator.getLayoutParams();
        if (nextItem.type == CartItem.TYPE_FOOTER) {
            // Both branches set the margin because a recycled view keeps the previous row's layout
            // params.
            layoutParams.setMarginStart(0);
        } else {
            // Applies a 15dp inset, converted to pixels, for separators between goods of the same
            // shop.
            layoutParams.setMarginStart(DensityUtil.dip2px(fragment.getContext(), 15.0F));
        }
        holder.vSeparator.setLayoutParams(layoutParams);


        // Uses the same detach, set, reattach order as the header, so binding never calls
        // GoodsCheckedListener.
        holder.cbChecked.setOnCheckedChangeListener(null);
        holder.cbChecked.setTag(position);
        holder.cbChecked.setChecked(item.isChecked());
        holder.cbChecked.setOnCheckedChangeListener(goodsCheckListener);
        // These position tags let the count, check and detail listeners find this item.
        holder.rlDecrease.setTag(position);
        holder.rlIncrease.setTag(position);
        holder.rlGoodsInfo.setTag(position);
        return itemView;
    }

    private View bindFooterView(int position, View itemView, ViewGroup parent) {

        FooterHolder holder;
        FooterItem item = (FooterItem) CartManager.getInstance().getCartSections().get(position);
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.fragment_cart_list_footer_item, parent, false);
            holder = new FooterHolder(itemView);
        } else {
            holder = (FooterHolder) itemView.getTag();
        }


        holder.tvTotalPrice.setText(item.totalPay);
        holder.btnPay.setTag(position);
        // totalPay is a numeric string, and any value above zero enables checkout. For example
        // "0.00" leaves the button disabled with a prompt to choose goods. A non-numeric string
        // makes parseDouble throw.
        if (Double.parseDouble(item.totalPay) > 0) {
            holder.btnPay.setText("去结算");
            holder.btnPay.setEnabled(true);
        } else {
            holder.btnPay.setText("请选择商品");
            holder.btnPay.setEnabled(false);
        }

        return itemView;
    }


    /**
     * Base row model. type selects the layout and binder, and checked holds the selection state,
     * which starts true.
     */
    public static class CartItem {
        public static final int TYPE_SHOP_HEADER = 0;
        public static final int TYPE_GOODS = 1;
        public static final int TYPE_FOOTER = 2;
        public static final int TYPE_EXTRA = 3;
        public int type;
        private boolean checked;

        public CartItem() {
            checked = true;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Header row. Its checked flag drives the shop's select-all box.
     */
    public static class ShopItem extends CartItem implements Serializable {
        public ShopInfo shopInfo;

        public ShopItem(ShopInfo shopInfo) {
            this.type = TYPE_SHOP_HEADER;
            this.shopInfo = shopInfo;
        }


    }

    /**
     * Goods row. It keeps the shop so that count changes and checkout can send the shop along with
     * the goods.
     */
    public static class GoodsItem extends CartItem implements Serializable {

        public ShopInfo shopInfo;
        public BuyerGoods buyerGoods;


        public GoodsItem(ShopInfo shopInfo, BuyerGoods goods) {
            this.type = TYPE_GOODS;
            this.shopInfo = shopInfo;
            this.buyerGoods = goods;
            // Unavailable goods start unchecked, which overrides the base default of true.
            if (isAvailable()) {
                setChecked(true);
            } else {
                setChecked(false);
            }
        }

        public boolean isAvailable() {

            // Goods are available only when statusDesc is empty and buyNum does not exceed stocks,
            // because the ternary applies to the whole || expression. For example, an empty
            // statusDesc with buyNum "3" and stocks "2" gives false. buyNum and stocks are parsed
            // only when statusDesc is empty, and then they must be integer strings or parseInt
            // throws.
            return !TextUtils.isEmpty(buyerGoods.statusDesc) || Integer.parseInt(buyerGoods.buyNum) > Integer.parseInt(buyerGoods.stocks) ? false : true;
        }


    }

    /**
     * Footer row that closes a shop's section. totalPay is the shop total as a string, shown as it
     * is and parsed to decide whether checkout is enabled.
     */
    public static class FooterItem extends CartItem implements Serializable {
        public String shopId;
        public String totalPay;

        public FooterItem(String shopId, String totalPay) {
            this.type = TYPE_FOOTER;
            this.shopId = shopId;
            this.totalPay = totalPay;
        }

    }


    /**
     * Holds one header row's widgets. The constructor wires the shop-page click once and stores
     * the holder as the view's tag for reuse.
     */
    class ShopHolder {
        CheckBox cbAllChecked;
        ImageView ivAvatar;
        TextView tvShopName;
        RelativeLayout rlShopInfo;

        public ShopHolder(View view) {
            cbAllChecked = (CheckBox) view.findViewById(R.id.cb_all_checked);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            rlShopInfo = (RelativeLayout) view.findViewById(R.id.rl_shop_info);
            rlShopInfo.setOnClickListener(shopClickListener);
            view.setTag(this);
        }


    }


    /**
     * Holds one goods row's widgets. Click listeners are attached once here, while tags, enabled
     * states and checked state are refreshed on every bind.
     */
    class GoodsHolder {
        CheckBox cbChecked;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAttr;
        TextView tvPrice;
        TextView tvCount;
        RelativeLayout rlGoodsInfo;
        View vSeparator;
        RelativeLayout rlModify;
        RelativeLayout rlIncrease;
        RelativeLayout rlDecrease;

        public GoodsHolder(View view) {
            cbChecked = (CheckBox) view.findViewById(R.id.cb_checked);
            ivCover = (ImageView) view.findViewById(R.id.iv_goods_cover);
            tvTitle = (TextView) view.findViewById(R.id.tv_goods_title);
            tvAttr = (TextView) view.findViewById(R.id.tv_goods_attr);
            tvPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            tvCount = (TextView) view.findViewById(R.id.tv_goods_count);
            rlGoodsInfo = (RelativeLayout) view.findViewById(R.id.rl_goods_info);
            vSeparator = view.findViewById(R.id.v_separator);
            rlModify = (RelativeLayout) view.findViewById(R.id.rl_modify);
            rlIncrease = (RelativeLayout) view.findViewById(R.id.rl_increase);
            rlDecrease = (RelativeLayout) view.findViewById(R.id.rl_decrease);
            rlModify.setOnClickListener(null);
            rlDecrease.setOnClickListener(decreaseListener);
            rlIncrease.setOnClickListener(increaseListener);
            rlGoodsInfo.setOnClickListener(goodsClickListener);
            view.setTag(this);
        }
    }


    /**
     * Footer holder. The pay listener is attached once, and the button's position tag is set on
     * each bind.
     */
    class FooterHolder {
        Button btnPay;
        TextView tvTotalPrice;

        public FooterHolder(View view) {
            btnPay = (Button) view.findViewById(R.id.bt_pay);
            tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            btnPay.setOnClickListener(payListener);
            view.setTag(this);
        }
    }


}
