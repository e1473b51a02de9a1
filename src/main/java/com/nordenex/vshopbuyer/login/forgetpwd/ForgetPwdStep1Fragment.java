/*
 * First screen of password recovery: it collects a phone number and, when the field is non-empty,
 * opens ForgetPwdStep2Fragment with that number as its argument. Clicks on the next button come
 * back through onClick, which dispatches by view id to submitPhone. An empty field shakes the
 * field's parent instead of moving on.
 */
package com.nordenex.vshopbuyer.login.forgetpwd;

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
import com.nordenex.vshopbuyer.R;

/**
 * Fragment--忘记密码第一步：输入手机号
 */
public class ForgetPwdStep1Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ForgetPwdStep1Fragment.class.getName();

    private TextView phoneView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_forgetpwd_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.next).setOnClickListener(this);

        // Kept as a field because submitPhone reads it on every click of the next button.
        phoneView = (TextView) view.findViewById(R.id.phone);

        view.findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                submitPhone();
                break;
        }
    }

    /**
     * 提交并到下一步
     */
    private void submitPhone() {
        // Only emptiness is checked; the text goes to the next step unchanged, with no format or
        // length test. The shake plays on the parent, so the whole input row moves.
        if (TextUtils.isEmpty(phoneView.getText())) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) phoneView.getParent()).startAnimation(anim);
            return;
        }

        showFragment(ForgetPwdStep2Fragment.newInstance(phoneView.getText().toString()));
    }
}
