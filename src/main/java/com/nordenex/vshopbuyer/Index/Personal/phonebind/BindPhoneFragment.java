/*
 * Second step of binding a phone number. The number arrives through newInstance arguments, and the
 * user requests a verification code and then submits the code with a password. Requesting a code
 * starts a GetCodeCallback, which records the time in preferences and starts the CountdownHandler.
 * Submitting starts a BindLoginCallback, which stores the new token and calls refreshPreviousPage.
 * getCodeButton, submitButton, loadingDialog and countdownHandler are package-private so those
 * helper classes can update them. Both requests share one loadingDialog, which is created lazily.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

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

import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.address.VerifyCodeApi;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.util.Date;

public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {
    Button getCodeButton;
    Button submitButton;
    ProgressDialog loadingDialog;
    private EditText verificationCode;
    private TextView password;
    private String phone;

    private NetRequest getCodeCall;
    private NetRequest bindCall;

    /**
     * The phone number is stored under "phone", the key that onCreate reads back.
     */
    public static BindPhoneFragment newInstance(String phone) {
        Bundle args = new Bundle();
        BindPhoneFragment fragment = new BindPhoneFragment();
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, phone stays null and is sent as null in both requests.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_acc_mana_bind_phone_2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        verificationCode = (EditText) view.findViewById(R.id.verification);
        password = (TextView) view.findViewById(R.id.pwd);
        getCodeButton = (Button) view.findViewById(R.id.getv);
        submitButton = (Button) view.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Resume the countdown if a code was requested less than a minute ago
        long lastGetTime = PreferenceUtils.getLong("getCodeTime");
        long now = new Date().getTime();
        long dur = now - lastGetTime;
        if (dur < 60000) {
            // Adding 500 rounds to the nearest second. For example, dur = 12,400 ms gives
            // (12,900)/1000 = 12 whole seconds, so the countdown resumes at 48. dur = 12,600 gives
            // 13 seconds, so it resumes at 47.
            long diff = 60 - (dur + 500) / 1000;
            Message message = countdownHandler.obtainMessage();
            message.obj = diff;
            countdownHandler.sendMessage(message);
            // The button stays disabled until the handler counts below zero and re-enables it.
            getCodeButton.setClickable(false);
        } else {
            getCodeButton.setText("点击获取\n获取验证码");
            getCodeButton.setClickable(true);
        }
    }

    /**
     * The field initializer runs at construction, so the handler exists before onViewCreated or
     * any callback posts to it.
     */
    Handler countdownHandler = new CountdownHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submitBind();
                break;
            case R.id.getv:
                requestVerifyCode();
                break;
        }
    }

    /**
     * Checks run in order: the password must not be empty and must have at least 6 characters (so
     * "12345" only shows a toast), and then the code must not be empty.
     */
    private void submitBind() {
        if (TextUtils.isEmpty(password.getText())) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.shake);
            View parent = (View) password.getParent();
            parent.startAnimation(shakeAnimation);
            return;
        } else if (password.getText().length() < 6) {
            ToastUtils.showToast("密码不能小于6位");
            return;
        }
        if (TextUtils.isEmpty(verificationCode.getText())) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.shake);
            View parent = (View) verificationCode.getParent();
            parent.startAnimation(shakeAnimation);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();
        // Disabling the button blocks repeat submits. BindLoginCallback turns it back on for both
        // outcomes.
        submitButton.setClickable(false);
        bindCall = UserRequests.bindPhone(verificationCode.getText().toString(), phone,
                password.getText().toString(), new BindLoginCallback(this));
    }

    private void requestVerifyCode() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();
        // GetCodeCallback dismisses the shared dialog on success and on failure.
        getCodeCall = VerifyCodeApi.sendVerifyCode(phone, "bindphone", new GetCodeCallback(this));
    }

    /**
     * The delayed onReady gives the page switch 300 ms to happen first. popBackToPage runs whether
     * or not the fragment was found.
     */
    final void refreshPreviousPage() {
        // findFragment returns null when the account page is not found, and then no reload is
        // scheduled.
        BindAccountFragment fragment = (BindAccountFragment) findFragment(BindAccountFragment.TAG);
        if (fragment != null) {
            new Handler().postDelayed(new ReloadBindingsRunnable(this, fragment), 300);
        }
        popBackToPage(BindAccountFragment.TAG);
    }

    @Override
    public void onDestroyView() {
        // Both requests are cancelled together. Either may still be null if it was never started.
        ApiRequestHelper.cancel(getCodeCall, bindCall);
        super.onDestroyView();
    }
}
