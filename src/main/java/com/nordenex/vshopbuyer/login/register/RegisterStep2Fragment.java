/*
 * Second registration screen: it requests a verification code for the phone from step one and
 * registers with that code and a password. Code replies go to RegisterCodeCallback, which starts
 * RegisterCountdownHandler to drive the code view's label and clickability. The register reply
 * goes to RegisterLoginCallback, which opens step three. These helpers reach the package-private
 * fields loadingDialog, countdownHandler and getCodeView. Both requests are handed to
 * ApiRequestHelper.cancelRequests when the view is destroyed.
 */
package com.nordenex.vshopbuyer.login.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.address.VerifyCodeApi;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.util.Date;

/**
 * Fragment--注册流程第二步:获取验证码及密码
 */
public class RegisterStep2Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = RegisterStep2Fragment.class.getName();
    private final static String PHONE_KEY = "phone";
    private NetRequest codeRequest;
    private NetRequest submitRequest;
    ProgressDialog loadingDialog;
    /**
     * Created together with the fragment and so tied to the looper of the creating thread; the
     * handler schedules each next tick through this same field.
     */
    Handler countdownHandler = new RegisterCountdownHandler(this);

    /**
     * Null when no arguments were set; in that case both the code request and the register request
     * carry a null phone.
     */
    private String phone;

    private TextView passwordView;
    private TextView verificationView;
    /**
     * A plain TextView here, not a Button as in password recovery; the helpers change only its
     * text and clickability.
     */
    TextView getCodeView;

    public static RegisterStep2Fragment newInstance(String phone) {
        Bundle args = new Bundle();
        RegisterStep2Fragment fragment = new RegisterStep2Fragment();
        args.putString(PHONE_KEY, phone);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString(PHONE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_register_step2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.next).setOnClickListener(this);

        passwordView = (TextView) view.findViewById(R.id.password);
        verificationView = (TextView) view.findViewById(R.id.verification);
        getCodeView = (TextView) view.findViewById(R.id.getv);
        getCodeView.setOnClickListener(this);
        // 距上次获取验证码不足60秒时，继续剩余的倒计时
        long lastCodeTime = PreferenceUtils.getLong("getCodeTime");
        long now = new Date().getTime();
        long elapsed = now - lastCodeTime;
        // Reads the same "getCodeTime" key that ForgetPwdCodeCallback writes, so both flows share
        // one 60-second lock. An elapsed time of 59,600 ms rounds to (59,600 + 500) / 1000 = 60,
        // which leaves 0: the label shows 0 once, and the prompt returns a second later.
        if (elapsed < 60 * 1000) {
            long secondsLeft = 60 - (elapsed + 500) / 1000;
            Message msg = countdownHandler.obtainMessage();
            msg.obj = secondsLeft;
            countdownHandler.sendMessage(msg);
            getCodeView.setClickable(false);
        } else {
            getCodeView.setText("点击获取\n获取验证码");
            getCodeView.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                submit();
                break;
            case R.id.getv:
                requestCode();
                break;
        }
    }

    /**
     * 请求获取验证码
     */
    private void requestCode() {
        // The dialog is shared with submit and created by whichever runs first;
        // RegisterCodeCallback dismisses it on success and on failure.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();


        // The purpose REGISTER tells this request apart from the recovery flow's GET_PASSWORD.
        codeRequest = VerifyCodeApi.sendVerifyCode(phone, VerifyCodeApi.REGISTER, new
                RegisterCodeCallback(this));
    }

    /**
     * 提交注册
     */
    private void submit() {
        if (TextUtils.isEmpty(passwordView.getText())) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) passwordView.getParent()).startAnimation(anim);
            return;
        }

        // Validation order: an empty password shakes its row, under six characters shows a toast,
        // and an empty code shakes its row. The first failure stops the submit before any dialog
        // or request.
        if (passwordView.getText().length() < 6) {
            ToastUtils.showToast("密码不能小于6位");
            return;
        }

        if (TextUtils.isEmpty(verificationView.getText())) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) verificationView.getParent()).startAnimation(anim);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();

        // Arguments go as code, phone, password; the reply is a Login, which RegisterLoginCallback
        // passes on to step three.
        submitRequest = UserRequests.register(verificationView.getText().toString(), phone, passwordView.getText()
                .toString(), new RegisterLoginCallback(this));
    }

    @Override
    public void onDestroyView() {
        // Both request handles go to the helper before super tears down the view that their
        // callbacks update.
        ApiRequestHelper.cancelRequests(codeRequest, submitRequest);
        super.onDestroyView();
    }
}
