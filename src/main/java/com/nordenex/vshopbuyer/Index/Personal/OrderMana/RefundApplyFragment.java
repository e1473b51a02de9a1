/*
 * Screen for applying for a refund on one order. It reads the order id from its arguments, loads
 * the refund reasons into a spinner once its view exists, and submits the chosen reason with the
 * order id. Loading is shown in a progress view whose retry button calls loadRefundReasons again.
 * Submitting shows a progress dialog that RefundSubmitListener closes. Both requests are kept in
 * fields so onDestroyView can cancel them.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.Spinner.Spinner;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

/**
 * 退款申请
 */
public class RefundApplyFragment extends BaseFragment implements View.OnClickListener {

    private NetRequest reasonRequest;
    private NetRequest submitRequest;
    /**
     * Fully qualified class name, usable as the fragment's tag.
     */
    public static final String TAG = RefundApplyFragment.class.getName();

    /**
     * Stores the order id under the "id" key, which onCreate reads back. Because it lives in the
     * fragment arguments, the id survives re-creation by the system.
     */
    public static RefundApplyFragment newInstance(String orderId) {
        RefundApplyFragment fragment = new RefundApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderId stays null.
        if (getArguments() != null) {
            orderId = getArguments().getString("id");
        }
    }

    Spinner reasonSpinner;
    ProgressView progressView;
    ProgressDialog progressDialog;
    private String orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_order_mana_refund_apply, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reasonSpinner = (Spinner) view.findViewById(R.id.type);
        view.findViewById(R.id.submit).setOnClickListener(this);

        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        progressView.setTryAgainListener(new RefundReasonsRetryClickListener(this));
        loadRefundReasons();
    }

    /**
     * Package-private so that RefundReasonsRetryClickListener can call it again.
     */
    final void loadRefundReasons() {
        // Each call builds a new request and replaces the field, so only the latest reason request
        // is cancelled in onDestroyView.
        reasonRequest = new TypedNetRequest<>(ApiUrls.REFUND_REASONS, new RefundReasonTypeToken(this).getType(), new RefundReasonListener(this));
        reasonRequest.enqueue();
    }

    @Override
    public void onDestroyView() {
        // Cancels both requests before the spinner and progress view that their listeners update
        // are destroyed.
        ApiRequestHelper.cancelAll(reasonRequest, submitRequest);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // With no reason picked, the spinner's parent shakes and nothing is sent.
        if (TextUtils.isEmpty(reasonSpinner.getText())) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            View parent = (View) reasonSpinner.getParent();
            parent.startAnimation(shake);
        } else {
            HashMap params;
            // Created on the first submit and reused afterwards; RefundSubmitListener dismisses it
            // through this field.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.show();
            params = new HashMap<>();
            // id	订单号
            params.put("id", orderId);
            // reason_type	原因类型代码
            // Sends the adapter key of the chosen reason, not its label.
            params.put("reason_type", reasonSpinner.getKey());
            submitRequest = new TypedNetRequest<BaseResult>(ApiUrls.REFUND_SUBMIT, params, new RefundSubmitTypeToken(this).getType(), new RefundSubmitListener(this));
            submitRequest.enqueue();
        }
    }
}
