/*
 * Routes taps on the three order action buttons to the matching fragment method or OrderActions
 * helper. It chooses by the action type that bindButton stored in the button's R.id.type tag.
 * Every branch reads fragment.orderInfo, and most use fragment.actionHelper, so the listener is
 * useful only after bindButtons has run on a loaded order.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.view.View;

import com.nordenex.vshopbuyer.R;

/**
 * 按钮点击执行相对应的响应事件
 */
class ButtonClickListener implements View.OnClickListener {
	private final OrderDetailFragment fragment;

	ButtonClickListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// bindButton sets this tag only on visible buttons, so any button that can be tapped
		// carries an Integer here.
		int type = (int) v.getTag(R.id.type);
		// Cancel, confirm receipt and delete first open a confirmation dialog. Pay, chat, refund,
		// logistics and comment start at once.
		switch (type) {
			//取消订单
			case OrderActions.CANCEL:
				fragment.showCancelDialog(fragment.orderInfo.id);
				break;
			//付款
			case OrderActions.PAY:
				fragment.startPayment(fragment.orderInfo.id);
				break;
			//联系卖家
			case OrderActions.CHAT:
				fragment.actionHelper.startIMChat(fragment.orderInfo.toImUid, fragment.orderInfo.shopInfo.name);
				break;
			//申请退款
			case OrderActions.APPLY_REFUND:
				fragment.actionHelper.openRefundApply(fragment.orderInfo.id);
				break;
			//查看物流
			case OrderActions.LOGISTICS:
				fragment.actionHelper.showLogistics(fragment.orderInfo.shipInfo.logisticsType, fragment.orderInfo.shipInfo.logisticsUrl);
				break;
			//发布评价
			case OrderActions.COMMENT:
				fragment.actionHelper.openComment(fragment.orderInfo.id);
				break;
			//确认收货
			case OrderActions.CONFIRM_RECEIPT:
				fragment.showReceiveDialog(fragment.orderInfo.id);
				break;
			//删除订单
			case OrderActions.DELETE:
				fragment.showDeleteDialog(fragment.orderInfo.id);
				break;
		}
	}
}
