/*
 * Second screen of password recovery: it requests a verification code for the phone from step one
 * and submits that code with a new password. ForgetPwdCountdownHandler drives the code button's
 * label and clickability; the countdown starts either here on view creation or in
 * ForgetPwdCodeCallback after a send. The submit reply goes to ForgetPwdLoginCallback. These
 * helpers reach the package-private fields loadingDialog, countdownHandler and getCodeButton
 * directly. Both requests are handed to ApiRequestHelper.cancelRequests when the view is
 * destroyed.
 */
package com.nordenex.vshopbuyer.login.forgetpwd;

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
import android.widget.Button;
import android.widget.EditText;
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
 * Fragment--忘记密码第二步：获取验证码及密码
 */
public class ForgetPwdStep2Fragment extends BaseFragment implements View.OnClickListener {
    private final static String PHONE_KEY = "phone";

    /**
     * Phone number read from the arguments; it stays null when the fragment was built without
     * them.
     */
    private String phone;

    private NetRequest submitRequest;
    private NetRequest codeRequest;
    /**
     * Created lazily by whichever request runs first and reused after that; the callbacks dismiss
     * it on both success and failure.
     */
    ProgressDialog loadingDialog;

    private TextView passwordView;

    /**
     * Built together with the fragment, so it is bound to the looper of the thread that creates
     * it. The handler posts each countdown tick back to itself through this field.
     */
    Handler countdownHandler = new ForgetPwdCountdownHandler(this);

    private Button submitButton;
    Button getCodeButton;
    private EditText verificationView;

    public static ForgetPwdStep2Fragment newInstance(String phone) {
        Bundle args = new Bundle();
        ForgetPwdStep2Fragment fragment = new ForgetPwdStep2Fragment();
        args.putString(PHONE_KEY, phone);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString(PHONE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_forgetpwd_step2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        verificationView = (EditText) view.findViewById(R.id.verification);
        passwordView = (TextView) view.findViewById(R.id.pwd);
        getCodeButton = (Button) view.findViewById(R.id.getv);
        submitButton = (Button) view.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        // 距上次获取验证码不足60秒时，继续剩余的倒计时
        long lastCodeTime = PreferenceUtils.getLong("getCodeTime");
        long now = new Date().getTime();
        long elapsed = now - lastCodeTime;
        // The registration screens use the same preference key for the send time, so a code
        // requested there also locks this button. Adding 500 before dividing rounds to the nearest
        // second: 12,400 ms elapsed gives 12,900 / 1000 = 12, so the countdown starts at 48.
        if (elapsed < 60 * 1000) {
            long secondsLeft = 60 - (elapsed + 500) / 1000;
            Message msg = countdownHandler.obtainMessage();
            msg.obj = secondsLeft;
            countdownHandler.sendMessage(msg);
            getCodeButton.setClickable(false);
        } else {
            getCodeButton.setText("点击获取\n获取验证码");
            getCodeButton.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.getv:
                requestCode();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        if (TextUtils.isEmpty(passwordView.getText())) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) passwordView.getParent()).startAnimation(anim);
            return;
        }

        // Checks run in order: an empty password shakes its row, fewer than six characters shows a
        // toast, and an empty code shakes its row. The dialog is shown and the request sent only
        // when all three pass.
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

        // Arguments go in the order code, phone, new password.
        submitRequest = UserRequests.resetPassword(verificationView.getText().toString(), phone,
                passwordView.getText().toString(), new ForgetPwdLoginCallback(this));
    }

    /**
     * 请求获取验证码
     */
    private void requestCode() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();

        codeRequest = VerifyCodeApi.sendVerifyCode(phone, VerifyCodeApi.GET_PASSWORD,
                new ForgetPwdCodeCallback(this));
    }

    @Override
    public void onDestroyView() {
        // Both request handles go to the helper before super tears down the view; otherwise their
        // callbacks would still work on getCodeButton, the dialog and getView().
        ApiRequestHelper.cancelRequests(codeRequest, submitRequest);

        super.onDestroyView();
    }
}
