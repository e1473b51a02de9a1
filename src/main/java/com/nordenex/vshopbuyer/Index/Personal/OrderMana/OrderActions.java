/*
 * Collects the actions a buyer can take on an order. Delete, confirm receipt and cancel each open
 * a confirm dialog whose right button sends a request that reports to the shared actionCallback.
 * Payment, comment, refund and logistics replace the current fragment, and chat hands off to the
 * IM center. The dialogs and the callback share progressDialog and the three request fields on
 * this object, and cancelRequests aborts whichever requests are pending. After a successful
 * action, refreshOrders reloads whichever order views are on the fragment stack.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.Index.Personal.PersonalIndexFragment;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.WebViewFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

/**
 * 订单列表的操作
 */
public class OrderActions {

    /**
     * Distinct action codes 1 to 8, one for each buyer action offered here.
     */
    public static final int CANCEL = 1;
    public static final int PAY = 2;
    public static final int CHAT = 3;
    public static final int COMMENT = 4;
    public static final int LOGISTICS = 5;
    public static final int CONFIRM_RECEIPT = 6;
    public static final int APPLY_REFUND = 7;
    public static final int DELETE = 8;

    public final String payLabel = "付款";
    public final String cancelLabel = "取消订单";
    public final String contactLabel = "联系卖家";
    public final String refundLabel = "申请退款";
    public final String logisticsLabel = "查看物流";
    public final String receiptLabel = "确认收货";
    public final String reviewLabel = "发布评价";
    public final String deleteLabel = "删除订单";

    /**
     * Last request sent by each confirm dialog. Each is null until that dialog's right button is
     * pressed and is overwritten if it is pressed again.
     */
    NetRequest cancelRequest;
    NetRequest receiptRequest;
    NetRequest deleteRequest;
    /**
     * Created lazily by whichever confirm dialog runs first, then shared by all three dialogs and
     * by actionCallback, which dismisses it.
     */
    ProgressDialog progressDialog;
    private String tag = "OrderOperation";

    final FragmentActivity activity;
    /**
     * One callback instance serves all three confirm dialogs, so their results are handled alike.
     */
    public final ApiCallback actionCallback = new OrderActionCallback(this);
    public final CartOrderFragment.OrderConfirmCallback payCallback = new OrderPayCallback(this);

    public OrderActions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Aborts the delete, receipt and cancel requests and hides the progress dialog if one was ever
     * created.
     */
    public void cancelRequests() {
        ApiRequestHelper.cancelAll(deleteRequest, receiptRequest, cancelRequest);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /** 删除订单的确认框 */
    public void showDeleteDialog(String orderId) {
        TwoButtonDialog dialog = new DeleteOrderDialog(this, activity, orderId);
        dialog.setContent("是否删除订单");
        dialog.setLeftText("放弃");
        dialog.setRightText("确认");
        dialog.show();
    }

    public void showReceiptDialog(String orderId) {
        TwoButtonDialog dialog = new ConfirmReceiptDialog(this, activity, orderId);
        dialog.setContent("是否确认收货");
        dialog.setRightText("确定");
        dialog.setLeftText("放弃");
        dialog.show();
    }

    /** 取消订单的确认框 */
    public void showCancelDialog(String orderId) {
        TwoButtonDialog dialog = new CancelOrderDialog(this, activity, orderId);
        dialog.setContent("是否取消订单");
        dialog.setRightText("确定");
        dialog.setLeftText("放弃");
        dialog.show();
    }

    /** 付款 */
    public void startPayment(String orderId) {
        // The order fragment is built from the order id alone and reports the payment outcome
        // through payCallback, which refreshes the order views on success.
        CartOrderFragment fragment = CartOrderFragment.newInstanceByOrderId(orderId, payCallback);
        FragmentStackHelper.replaceFragment(activity, fragment);
    }

    /** 发布评价 */
    public void openComment(String orderId) {
        CommentFragment fragment = CommentFragment.newInstance(orderId);
        FragmentStackHelper.replaceFragment(activity, fragment);
    }

    /** 联系卖家 */
    public void startIMChat(String userID, String name) {
        IMCenter.getInstance().startPrivateChat(activity, userID, name);
    }

    /** 申请退款 */
    public void openRefundApply(String orderId) {
        RefundApplyFragment fragment = RefundApplyFragment.newInstance(orderId);
        FragmentStackHelper.replaceFragment(activity, fragment);
    }

    /** 查看物流 */
    public void showLogistics(String shipFlag, String shipJumpUrl) {
        // A ship flag of "0" or an empty jump URL both mean there is no tracking page, so a toast
        // is shown instead. For example, flag "1" with a non-empty URL opens that URL in a web
        // view.
        if ("0".equals(shipFlag) || TextUtils.isEmpty(shipJumpUrl)) {
            ToastUtils.showToast("该订单无物流信息");
        } else {
            WebViewFragment fragment = WebViewFragment.newInstance("查看物流", shipJumpUrl);
            FragmentStackHelper.replaceFragment(activity, fragment);
        }
    }

    /**
     * Reloads order state in the personal index and in the order list, each only if it is found on
     * the fragment stack by tag. With neither present, this does nothing.
     */
    public static void refreshOrders(FragmentActivity activity) {
        PersonalIndexFragment main = (PersonalIndexFragment) FragmentStackHelper.findFragmentByTag(activity, PersonalIndexFragment.TAG);
        if (main != null) {
            main.loadOrderStatus();
        }

        OrderListFragment orders = (OrderListFragment) FragmentStackHelper.findFragmentByTag(activity, OrderListFragment.TAG);
        if (orders != null) {
            orders.loadOrders();
        }
    }
}
