/*
 * A full-screen dialog for choosing a goods attribute and quantity before adding to the cart.
 * onCreate sets up the window and starts the goods request; GoodsRequestCallback stores the
 * result, and StockCheckTask checks stock and calls bindGoodsInfo. AttributeClickListener, onClick
 * and onAddToCart share selectedAttrId, numberView and stocksView. A successful add calls
 * animateOut, which shrinks the main view toward the anchor and then dismisses. dismiss cancels
 * both outstanding requests.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.MainActivity;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.dialog.BaseDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Attribute;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.CartApi;
import com.nordenex.vshopbuyer.address.GoodsRequests;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.util.List;

/**
 * Function: 商品规格选择弹窗
 */
public class GoodsSkuDialog extends BaseDialog implements View.OnClickListener {

    private final String goodsId;
    private final int smallPadding = DensityUtil.dpToPx(AppContext.getInstance(), 8);
    private final int padding = DensityUtil.dpToPx(AppContext.getInstance(), 12);
    /**
     * Colours of unselected and selected attribute chips; AttributeClickListener swaps between
     * them.
     */
    final int normalTextColor = AppContext.getInstance().getResources().getColor(R.color.text_color1);
    final int selectedTextColor = AppContext.getInstance().getResources().getColor(R.color.text_color0);
    ProgressView progressView;
    View mainView;
    /**
     * Null until the goods request succeeds. The cart button gets its listener only in
     * bindGoodsInfo, so onAddToCart runs only after this is set.
     */
    Goods goods;
    /**
     * Unset until a chip is selected. It stays unset when the goods have no attributes, and is
     * passed to the cart request that way.
     */
    String selectedAttrId; // 商品属性ID 使用这个属性的时候
    /**
     * Start offsets for the exit animation, filled in by SheetAnimatorListener when the animation
     * begins.
     */
    int animStartX;
    int animStartY;
    int stockCount;
    TextView stocksView; // 库存
    TextView numberView; // 购物车数量
    TextView salePriceView;
    TextView selectedAttrView;
    /**
     * Kept so dismiss can cancel them.
     */
    private NetRequest goodsRequest, addToCartRequest;
    private ViewGroup attrLayout;
    /**
     * Anchor point set through setAnchor and used as the exit animation's target.
     */
    private int anchorX;
    private int anchorY;
    private TextView titleView;
    private LoginRequiredListener loginRequiredListener;
    private View.OnClickListener attributeClickListener = new AttributeClickListener(this);// 属性的点击

    public GoodsSkuDialog(Context context, String goodsId) {
        super(context, R.style.dialogStyle_CloseOnTouchOutside);
        this.goodsId = goodsId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialogAnimation);
        Window win = getWindow();
        // Removes the decor padding and makes the window match the parent in both directions, so
        // the dialog covers the whole screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.fragment_home_index_video_player_dialog_goods_info, null);
        setContentView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mainView = contentView.findViewById(R.id.main_view);
        View closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        progressView = (ProgressView) contentView.findViewById(R.id.progress_view);
        progressView.setTryAgainListener(new RetryClickListener(this));
        // Starts the goods request; the progress view stays up until StockCheckTask hides it or
        // shows an error.
        loadGoodsDetail();

        // Consumes every touch on the main panel so it never reaches the decor view's dismiss
        // listener.
        mainView.setOnTouchListener(new TouchConsumeListener(this)); // 主页面

        // Touches that the main panel does not consume fall through to the decor view, which
        // dismisses the dialog.
        win.getDecorView().setOnTouchListener(new DismissOnTouchListener(this));
    }

    // 加载数据
    final void loadGoodsDetail() {
        // Replaces the earlier request handle; the retry button also calls this.
        goodsRequest = GoodsRequests.getGoodsInfo(goodsId, new GoodsRequestCallback(this));
    }

    /**
     * Called from StockCheckTask after the stock check. It also registers the add, reduce and cart
     * listeners, so those buttons do nothing before it runs.
     */
    final void bindGoodsInfo() {
        ImageView coverView = (ImageView) findViewById(R.id.imageView);
        ImageLoaderHelper.getInstance().displayImage(goods.coverM, coverView);

        View cartView = findViewById(R.id.shop_cart);
        cartView.setOnClickListener(this);

        View addButton = findViewById(R.id.add);
        View reduceButton = findViewById(R.id.reduce);
        salePriceView = (TextView) findViewById(R.id.price);
        titleView = (TextView) findViewById(R.id.title);
        stocksView = (TextView) findViewById(R.id.stocks);
        numberView = (TextView) findViewById(R.id.num);

        stocksView.setText(goods.stocks);
        numberView.setText("1");
        titleView.setText(goods.title);
        salePriceView.setText("￥" + goods.salePrice);

        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);

        attrLayout = (ViewGroup) findViewById(R.id.attr_layout);
        List<Attribute> attrList = goods.attributeList;
        // Three cases: with no attributes, one preselected placeholder chip is shown with no tag
        // or listener. With one attribute, that attribute is selected automatically unless it is
        // out of stock. With several, the dialog waits for the user to pick one.
        if (attrList == null || attrList.isEmpty()) {
            TextView attrView = createAttributeView(null);
            attrView.setText("标准规格");
            attrView.setBackgroundResource(R.drawable.xf_good_info_attr_bg_yellow);
            attrView.setTextColor(selectedTextColor);
            attrLayout.addView(attrView);
        } else if (attrList.size() == 1) {
            Attribute attribute = attrList.get(0);
            TextView attrView = createAttributeView(attribute);
            // An out-of-stock single attribute disables the quantity buttons and shows 0 for both
            // stock and quantity; createAttributeView has already dimmed its chip.
            if (isOutOfStock(attribute.stocks)) {
                addButton.setClickable(false);
                reduceButton.setClickable(false);
                stocksView.setText("0");
                numberView.setText("0");
            } else {
                stocksView.setText(attribute.stocks);
                numberView.setText("1");
                // Simulates a tap so that selectedAttrId, price and stock come from this
                // attribute.
                attributeClickListener.onClick(attrView);
            }
            attrLayout.addView(attrView);
        } else {
            stocksView.setText(goods.stocks);
            numberView.setText("1");
            for (Attribute attribute : attrList) {
                TextView attrView = createAttributeView(attribute);
                attrLayout.addView(attrView);
            }
        }
    }

    /**
     * 返回true 库存不足
     */
    private boolean isOutOfStock(String stocksStr) {
        // Defaults to true, so null, empty or non-numeric text counts as no stock. For example,
        // "0" gives true and "3" gives false.
        boolean isOutOfStock = true;
        try {
            int stocks = Integer.valueOf(stocksStr);
            if (stocks >= 1) {
                isOutOfStock = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOutOfStock;
    }


    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close: // 关闭
                dismiss();
                break;
            case R.id.reduce: // 减少数量
                String numStr = numberView.getText().toString();
                // The quantity never drops below 1: from 1, the new value 0 is ignored.
                int num = Integer.valueOf(numStr) - 1;
                if (num > 0) {
                    numberView.setText(String.valueOf(num));
                }
                break;
            case R.id.add: // 增多数量
                String currentNumStr = numberView.getText().toString();
                String stocksStr = stocksView.getText().toString();
                int addedNum = Integer.valueOf(currentNumStr) + 1;
                // The quantity stays at or below the stock shown: with stock 3 and quantity 3, the
                // value 4 is rejected.
                if (addedNum <= Integer.valueOf(stocksStr)) {
                    numberView.setText(String.valueOf(addedNum));
                }
                break;
            case R.id.shop_cart: // 加入购物车
                onAddToCart();
                break;
        }
    }

    public void setLoginRequiredListener(LoginRequiredListener loginRequiredListener) {
        this.loginRequiredListener = loginRequiredListener;
    }
    // 加入到购物车
    private void onAddToCart() {
        boolean isLoggedIn = AppContext.isLoggedIn(); // 登录状态
        // Without a login, the listener is told if one is set, and no request is sent.
        if (!isLoggedIn) {
            if (loginRequiredListener != null) {
                loginRequiredListener.onLoginRequired();
            }
            return;
        }
        List<Attribute> attrList = goods.attributeList;  // 规格属性
        // A missing selection is allowed only when the goods have no attributes. Otherwise the
        // attribute row shakes and nothing is sent.
        if (TextUtils.isEmpty(selectedAttrId)) { // 未选择属性
            if (attrList == null || attrList.isEmpty()) {
                // No need to choose attribute
            } else {
                Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
                attrLayout.startAnimation(shakeAnim);
                return;
            }
        }
        // AddToCartCallback receives this progress dialog and dismisses it on both success and
        // error.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        addToCartRequest = CartApi.modifyCartGoods(goods.shopId, goods.goodsId, numberView.getText().toString(), selectedAttrId,
                new AddToCartCallback(this, progressDialog));
    }

    final void animateOut() {
        // Runs from 1 to 0. SheetAnimatorListener computes the start offsets when the animation
        // begins and dismisses at the end, and ScaleUpdateListener moves the main view.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addListener(new SheetAnimatorListener(this));

        animator.setTarget(this);
        animator.addUpdateListener(new ScaleUpdateListener(this));
        // StartAnimationTask gives the animator a 500 ms duration and starts it 200 ms from now.
        mainView.getHandler().postDelayed(new StartAnimationTask(this, animator), 200);
    }

    public int calculateTranslationX() {
        // Example: screen width 1080, anchorX 100 and a main view 800 px wide give 1080 - 100 -
        // 400 = 580.
        return DensityUtil.getScreenWidth(AppContext.getInstance()) - anchorX - mainView.getMeasuredWidth() / 2;
    }

    /**
     * Note the argument order: y comes before x.
     */
    public void setAnchor(int anchorY, int anchorX) {
        this.anchorY = anchorY;
        this.anchorX = anchorX;
    }

    public int calculateTranslationY() {
        // Example: content height 1800, view height 1000 and anchorY 200 give -(1800 - 500 - 200)
        // = -1100.
        return -((int) (MainActivity.getContentHeight() + 0.5f) - mainView.getMeasuredHeight() / 2 - anchorY);
    }


    /**
     * A null attribute gives an untagged chip with no listener, used for the placeholder case.
     */
    private TextView createAttributeView(Attribute attribute) {
        final TextView view = new TextView(context);
        view.setBackgroundResource(R.drawable.xf_good_info_attr_bg_empty);
        view.setPadding(padding, smallPadding, padding, smallPadding);
        view.setTextColor(normalTextColor); // 设置文字的颜色
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.rightMargin = padding;
        params.topMargin = padding;
        view.setLayoutParams(params);
        if (attribute != null) {
            view.setText(attribute.attributeName); // 属性名
            view.setTag(attribute);
            // Out-of-stock chips are drawn half transparent and get no click listener, so they
            // cannot be selected.
            if (isOutOfStock(attribute.stocks)) {
                view.setAlpha(0.5f);
            } else {
                view.setOnClickListener(attributeClickListener);
            }
        }
        return view;
    }

    @Override
    public void dismiss() {
        // Cancels both requests before closing; either handle may still be null if that request
        // was never made.
        ApiRequestHelper.cancelRequests(goodsRequest, addToCartRequest);
        super.dismiss();
    }

    /**
     * Lets the host respond when add to cart is tapped without a login.
     */
    public interface LoginRequiredListener {
        void onLoginRequired();
    }
}
