/*
 * First registration screen: it collects a phone number and opens RegisterStep2Fragment with it.
 * It also has a link that opens the user agreement in a WebViewFragment. Both controls are routed
 * through onClick by view id. An empty phone field shakes its parent row, and the screen stays
 * put.
 */
package com.nordenex.vshopbuyer.login.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.WebViewFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.R;

/**
 * Fragment--注册流程第一步：输入手机号
 */
public class RegisterStep1Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = RegisterStep1Fragment.class.getName();

    /**
     * Read by submitPhone on every click of the next button.
     */
    public TextView phoneView;
    private ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_register_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.next).setOnClickListener(this);
        view.findViewById(R.id.protocol).setOnClickListener(this);

        phoneView = (TextView) view.findViewById(R.id.phone);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                submitPhone();
                break;
            case R.id.protocol:
                // Opens the agreement page in a web view fragment titled with the agreement
                // caption; this does not depend on the phone field.
                showFragment(WebViewFragment.newInstance("用户协议页",
                        "http://m.store.example/?action=faq&do=OyesProtocol"));
                break;
        }
    }

    /**
     * 提交步骤一
     */
    private void submitPhone() {
        // Only emptiness is tested, and the raw text is passed on as typed. Any non-empty value
        // moves on to step two, whatever its form.
        if (TextUtils.isEmpty(phoneView.getText())) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) phoneView.getParent()).startAnimation(anim);
            return;
        }

        showFragment(RegisterStep2Fragment.newInstance(phoneView.getText().toString()));
    }
}
