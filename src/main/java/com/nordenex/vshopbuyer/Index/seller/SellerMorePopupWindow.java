/*
 * Manages a 105dp-wide popup menu with home, cart and share entries. It opens just below an anchor
 * view, aligned to the anchor's right edge. Every entry click does its action and then closes the
 * popup, and any touch on the content closes it as well. Share does nothing here; subclasses
 * override onShare to fill it in.
 */
package com.nordenex.vshopbuyer.Index.seller;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.R;

public class SellerMorePopupWindow implements View.OnClickListener, View.OnTouchListener
{
    private String tag = "EditPopupWindow";
    private PopupWindow popupWindow;
    private FragmentActivity activity;
    private View cartItem;

    public SellerMorePopupWindow(FragmentActivity activity)
    {
        this.activity = activity;
        // The content view's touch listener closes the popup on any touch inside it.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_seller_more_pop, null);
        contentView.setOnTouchListener(this);

        contentView.findViewById(R.id.home).setOnClickListener(this);
        this.cartItem = contentView.findViewById(R.id.cart);
        this.cartItem.setOnClickListener(this);
        contentView.findViewById(R.id.share).setOnClickListener(this);

        // Passing true makes the window focusable, and together with outside-touchable this lets a
        // tap outside close the popup.
        popupWindow = new PopupWindow(contentView, DensityUtil.dip2px(activity, 105), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.home:
                // Goes to the home screen through FragmentStackHelper.
                FragmentStackHelper.goHome(activity);
                break;
            case R.id.cart:
                // Pushes the cart list fragment onto the activity's stack.
                FragmentStackHelper.addFragment(activity, CartListFragment.newInstance());
                break;
            case R.id.share:
                onShare();
                break;
        }
        // The popup is dismissed after every click, whichever entry was chosen.
        popupWindow.dismiss();
    }

    /**
     * Does nothing in this class. SellerSharePopupWindow overrides it to open the share dialog.
     */
    public void onShare()
    {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning false leaves the touch unconsumed, so the entry under it still gets its click.
        popupWindow.dismiss();
        return false;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View view) {
        showAt(view, 0, 0);
    }

    /**
     * Example: on a 1080px-wide screen, an anchor at x = 900 that is 120 wide gives right = 60.
     * With dpOffset() = 60 and xOffset = 0, the popup's right edge sits 0 from the screen edge. An
     * anchor at y = 100 that is 80 tall, with yOffset = -30, puts its top at 150.
     */
    public void showAt(View view, int xOffset, int yOffset) {
        int[] location = new int[2];
        // The anchor must already be laid out, because getMeasuredWidth and getMeasuredHeight are
        // used.
        view.getLocationOnScreen(location);

        // The anchor's right edge, measured from the right edge of the screen.
        int right = DensityUtil.getScreenWidth(activity) - location[0] - view.getMeasuredWidth();
        int bottom = location[1] + view.getMeasuredHeight();

        // Gravity TOP|RIGHT measures x from the right edge of the screen. A larger xOffset
        // therefore moves the popup further left.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, right - dpOffset() - xOffset, bottom + yOffset);
    }

    // passing true hides the cart entry
    public SellerMorePopupWindow setCartHidden(boolean cartHidden)
    {
        // GONE rather than INVISIBLE, so the hidden entry takes up no space. The window itself is
        // returned so calls can be chained.
        cartItem.setVisibility(cartHidden ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * An extra 20dp inset from the anchor's right edge.
     */
    private int dpOffset() {
        return DensityUtil.dip2px(activity, 20);
    }
}
