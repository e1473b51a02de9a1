/*
 * Shows the login screen and runs its four sign-in paths: phone and password, or one of three
 * platforms through SocialManager. Each path shows loadingDialog and hands its result to the same
 * LoginCallback. That callback calls the static notifyLoginSuccess, which stores the Login
 * globally, refreshes the personal page and posts the listener. LoginHandler and HideDialogTask
 * share the fragment's handler and dialog, so the WeChat path can hide the dialog on a timer.
 */
package com.nordenex.vshopbuyer.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.business.EventCenter;
import com.nordenex.vshopbuyer.business.SocialManager;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Index.Personal.PersonalIndexFragment;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.login.forgetpwd.ForgetPwdStep1Fragment;
import com.nordenex.vshopbuyer.login.register.RegisterStep1Fragment;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

public class LoginFragment
        extends BaseFragment
        implements View.OnClickListener {
    /**
     * notifyLoginSuccess looks this fragment up under this tag to find its listener.
     */
    public static final String TAG = LoginFragment.class.getName();
    public static final int MSG_HIDE_DIALOG = 1;
    /**
     * This is created in onViewCreated, so it is null until the view exists. All login paths show
     * it, and the callback, LoginHandler and onDestroyView hide or dismiss it.
     */
    ProgressDialog loadingDialog;
    /**
     * LoginHandler and HideDialogTask keep a strong reference to this fragment, so delayed
     * messages keep it alive until they run; onDestroyView removes a pending HideDialogTask.
     */
    Handler handler = new LoginHandler(this);
    /**
     * Only submitLogin sets this, so the social login paths leave nothing here for onDestroyView
     * to cancel.
     */
    private NetRequest request;
    private TextView phoneView;
    private TextView pwdView;
    private FrameLayout weixinLayout;
    private FrameLayout qqLayout;
    private FrameLayout weiboLayout;
    /**
     * Posted by the WeChat login only; after it fires it sends MSG_HIDE_DIALOG so the handler hides the
     * dialog.
     */
    private Runnable hideDialogTask = new HideDialogTask(this);
    private LoginListener listener;
    /**
     * One callback object is shared by all four login paths, so every success or failure ends in
     * the same handling.
     */
    private ApiCallback<BaseDataResult<Login>> loginCallback = new LoginCallback(this);

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params from the container are not applied
        // to the root view.
        return inflater.inflate(R.layout.fragment_login, null);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadingDialog = new ProgressDialog(getActivity());
        this.phoneView = ((TextView) view.findViewById(R.id.phone));
        this.pwdView = ((TextView) view.findViewById(R.id.pwd));
        view.findViewById(R.id.login).setOnClickListener(this);
        view.findViewById(R.id.forget_pwd).setOnClickListener(this);
        view.findViewById(R.id.register).setOnClickListener(this);


        // 未安装对应客户端时禁用第三方登录入口
        this.weixinLayout = ((FrameLayout) view.findViewById(R.id.fl_wechat_login));
        // setOnClickListener makes the view clickable, so it must come before setClickable(false).
        // In the reverse order, clicks would be re-enabled for a platform that is not installed.
        // The QQ and Weibo entries below follow the same order.
        this.weixinLayout.setOnClickListener(this);
        if (!SocialManager.getInstance().isPlatformInstalled(getActivity(), SocialManager.SharePlatform.WECHAT)) {
            this.weixinLayout.setClickable(false);
            view.findViewById(R.id.iv_wechat).setEnabled(false);
        }
        this.qqLayout = ((FrameLayout) view.findViewById(R.id.fl_qq_login));
        this.qqLayout.setOnClickListener(this);
        if (!SocialManager.getInstance().isPlatformInstalled(getActivity(), SocialManager.SharePlatform.QQ)) {
            this.qqLayout.setClickable(false);
            view.findViewById(R.id.iv_qq).setEnabled(false);
        }
        this.weiboLayout = ((FrameLayout) view.findViewById(R.id.fl_weibo_login));
        this.weiboLayout.setOnClickListener(this);
        if (!SocialManager.getInstance().isPlatformInstalled(getActivity(), SocialManager.SharePlatform.SINA_WEIBO)) {
            this.weiboLayout.setClickable(false);
            view.findViewById(R.id.iv_weibo).setEnabled(false);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                exitActivity();
                break;
            case R.id.login:
                submitLogin();
                break;
            case R.id.register:
                // The register and forgot-password screens are pushed with the fragment's TAG
                // passed for both string arguments.
                showFragment(new RegisterStep1Fragment(),
                        RegisterStep1Fragment.TAG,
                        RegisterStep1Fragment.TAG);
                break;
            case R.id.forget_pwd:
                showFragment(new ForgetPwdStep1Fragment(),
                        ForgetPwdStep1Fragment.TAG,
                        ForgetPwdStep1Fragment.TAG);
                break;

            case R.id.fl_wechat_login:

                loginWithWechat();
                break;
            case R.id.fl_qq_login:
                loginWithQq();
                break;
            case R.id.fl_weibo_login:
                loginWithWeibo();
                break;
        }
    }

    private void loginWithWechat() {
        this.loadingDialog.show();

        // 5 秒后自动隐藏加载框
        this.handler.postDelayed(this.hideDialogTask, 5000L);
        SocialManager.getInstance().loginWithWechat(getActivity(), this.loginCallback);
    }

    private void loginWithQq() {
        this.loadingDialog.show();
        SocialManager.getInstance().loginWithQQ(getActivity(), this.loginCallback);
    }

    private void loginWithWeibo() {
        this.loadingDialog.show();
        SocialManager.getInstance().loginWithWeibo(getActivity(), this.loginCallback);
    }

    /**
     * Checks the fields in order, and the request is sent only when every check passes. An empty
     * phone shakes the phone field's parent, an empty password shakes the password field's parent,
     * and a password under 6 characters shows a toast.
     */
    private void submitLogin() {
        Animation anim;
        if (TextUtils.isEmpty(this.phoneView.getText())) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) this.phoneView.getParent()).startAnimation(anim);
            return;
        }
        if (TextUtils.isEmpty(this.pwdView.getText())) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) this.pwdView.getParent()).startAnimation(anim);
        } else if (this.pwdView.getText().toString().length() < 6) {
            ToastUtils.showToast("密码长度小于6位");
        } else {
            this.loadingDialog.show();
            // The text is sent as typed, with no trimming, so spaces count toward the length
            // check. The returned NetRequest is kept so onDestroyView can cancel it.
            this.request = UserRequests.login(this.phoneView.getText().toString(), this.pwdView.getText().toString(), this.loginCallback);
        }
    }

    public void onDestroyView() {
        ApiRequestHelper.cancelRequest(this.request);
        // A pending WeChat hide task is dropped too, so it no longer holds this fragment.
        this.handler.removeCallbacks(this.hideDialogTask);
        this.loadingDialog.dismiss();
        super.onDestroyView();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Static so a callback can call it with just an activity. It first stores the Login as the
     * global login. If a LoginFragment is registered under TAG and has a listener, it posts a
     * ListenerTask after 300 ms. It refreshes the personal page if one is found, then registers
     * AppContext with EventCenter. A lookup that returns null is skipped.
     */
    public static void notifyLoginSuccess(FragmentActivity activity, Handler handler, Login login) {
        // Stored first, so anything the later steps read from the global value already holds the
        // new login.
        AppContext.getInstance().getGlobalValue().setLogin(login);


        LoginFragment fragment = (LoginFragment) FragmentStackHelper.findFragmentByTag(activity, TAG);
        if (fragment != null) {
            LoginListener listener = fragment.getListener();
            if (listener != null) {
                // Because of the delay, onDelayedLogin runs only after this method and the
                // callback's exitActivity have returned.
                handler.postDelayed(new ListenerTask(listener), 300L);
            }
        }
        PersonalIndexFragment personal = (PersonalIndexFragment) FragmentStackHelper.findFragmentByTag(activity, PersonalIndexFragment.TAG);
        if (personal != null) {
            personal.refreshAll();
        }
        EventCenter.getInstance().register(AppContext.getInstance());
    }

    public LoginListener getListener() {
        return this.listener;
    }

    /**
     * Must be set before a login succeeds, because notifyLoginSuccess reads it at that moment.
     */
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public static abstract interface LoginListener {
        public abstract void onDelayedLogin();
    }
}
