/*
 * Shows which social accounts and which phone number are linked to the user, and lets the user
 * bind or unbind each one. loadBindings requests the OauthData, and OauthLoadCallback stores it in
 * oauthData and fills the four labels. Every later decision reads that field through the
 * is...Bound checks. Tapping an unbound row starts a bind through SocialManager, and tapping a
 * bound row opens the shared confirm dialog, whose right button starts the unbind. Both result
 * callbacks re-enable the rows, reload the bindings and hide progressDialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.SocialManager;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.OauthData;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.image.api.ApiCallback;

public class BindAccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Must equal the case value in HideProgressHandler, which hides the dialog only when what ==
     * 0.
     */
    private final int hideProgressMessage = 0;
    private RelativeLayout wechatLayout;
    private RelativeLayout weiboLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout phoneLayout;
    TextView wechatText;
    TextView weiboText;
    TextView qqText;
    TextView phoneText;
    /**
     * One dialog serves every unbind. Its content and right listener are replaced before each
     * show.
     */
    private TwoButtonDialog unbindDialog;
    ProgressDialog progressDialog;
    private View rootView;
    /**
     * Null until the first load succeeds. While it is null, every is...Bound check returns false.
     */
    OauthData oauthData;
    public static final String TAG = BindAccountFragment.class.getName();
    private Handler hideHandler = new HideProgressHandler(this);
    private ApiCallback<BaseDataResult<Login>> bindCallback = new BindResultCallback(this);
    ApiCallback<BaseResult> unbindCallback = new UnbindResultCallback(this);
    ProgressView progressView;

    public BindAccountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is kept when the view is recreated, so initViews and its listeners run
        // only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_personal_acc_mana_bind_acc, container, false);
            initViews();
        }

        // A cached view may still sit in its old container. Detaching it first lets the new
        // container add it.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up again on each view creation. OauthLoadCallback uses it to hide the loading
        // state or to show an error.
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        progressView.setTryAgainListener(new RetryListener(this));

        // Bindings are fetched every time the view is created, even when the cached root view is
        // reused.
        loadBindings();
    }

    private void initViews() {
        wechatLayout = (RelativeLayout) rootView.findViewById(R.id.rl_wechat);
        weiboLayout = (RelativeLayout) rootView.findViewById(R.id.rl_weibo);
        qqLayout = (RelativeLayout) rootView.findViewById(R.id.rl_qq);
        phoneLayout = (RelativeLayout) rootView.findViewById(R.id.rl_phone);
        wechatText = (TextView) rootView.findViewById(R.id.tv_wechat);
        weiboText = (TextView) rootView.findViewById(R.id.tv_weibo);
        qqText = (TextView) rootView.findViewById(R.id.tv_qq);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);

        wechatLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);

        unbindDialog = new TwoButtonDialog(getActivity());
        unbindDialog.setLeftText("取消");
        unbindDialog.setRightText("确定");
        progressDialog = new ProgressDialog(getActivity());
    }

    /**
     * An account counts as bound only when its status is exactly "1". Missing data, a missing
     * entry or any other status counts as unbound, and the three checks below follow the same
     * rule.
     */
    final boolean isWechatBound(){
        return oauthData != null
                && oauthData.wechat != null
                && TextUtils.equals(oauthData.wechat.status, "1");
    }

    final boolean isWeiboBound(){
        return oauthData != null
                && oauthData.weibo != null
                && TextUtils.equals(oauthData.weibo.status, "1");
    }

    final boolean isQqBound(){
        return oauthData != null
                && oauthData.qq != null
                && TextUtils.equals(oauthData.qq.status, "1");
    }

    final boolean isPhoneBound(){
        return oauthData != null
                && oauthData.phone != null
                && TextUtils.equals(oauthData.phone.status, "1");
    }

    @Override
    public void onReady() {
        loadBindings();
    }

    /**
     * The result goes to a fresh OauthLoadCallback, which replaces oauthData and the labels. No
     * request handle is kept.
     */
    final void loadBindings() {
        UserRequests.getOauthData(new OauthLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat:
                // An unbound row starts a bind, and a bound row asks to unbind. The next two rows
                // repeat this same branch shape.
                if(!isWechatBound()){
                    progressDialog.show();
                    // Only the WeChat bind schedules the message to hide the progress dialog after 5
                    // seconds. The Weibo and QQ binds rely on their callbacks to hide it.
                    hideHandler.sendEmptyMessageDelayed(hideProgressMessage, 5000);
                    SocialManager.getInstance().bindWechat(getActivity(), bindCallback);
                } else{
                    if(canUnbind()){
                        unbindDialog.setContent("解绑微信账号");
                        unbindDialog.setRightListener(new WechatUnbindListener(this));
                        unbindDialog.show();
                    }
                }
                break;
            case R.id.rl_weibo:
                if(!isWeiboBound()){
                    progressDialog.show();
                    SocialManager.getInstance().bindWeibo(getActivity(), bindCallback);
                } else{
                    if(canUnbind()){
                        unbindDialog.setContent("解绑微博账号");
                        unbindDialog.setRightListener(new WeiboUnbindListener(this));
                        unbindDialog.show();
                    }
                }
                break;
            case R.id.rl_qq:
                if(!isQqBound()){
                    progressDialog.show();
                    SocialManager.getInstance().bindQQ(getActivity(), bindCallback);
                } else{
                    if(canUnbind()){
                        unbindDialog.setContent("解绑QQ账号");
                        unbindDialog.setRightListener(new QqUnbindListener(this));
                        unbindDialog.show();
                    }
                }
                break;
            case R.id.rl_phone:
                if(!isPhoneBound()){
                    // The phone row never unbinds. Binding continues in PhoneInputFragment and
                    // then in BindPhoneFragment.
                    showFragment(new PhoneInputFragment());
                } else{
                    ToastUtils.showToast("手机号不能解绑");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts the bound items, phone included, and allows an unbind only when at least two are
     * bound, so one always remains. For example, with WeChat and phone bound the count is 2, so
     * WeChat may be unbound. With only the phone left, the count is 1 and the toast shows instead.
     */
    private boolean canUnbind(){
        int boundCount = 0;
        if(isWechatBound()){
            boundCount ++;
        }
        if(isWeiboBound()){
            boundCount ++;
        }
        if(isQqBound()){
            boundCount ++;
        }
        if(isPhoneBound()){
            boundCount ++;
        }
        if(boundCount <= 1){
            ToastUtils.showToast("不允许解绑");
            return false;
        }
        return true;
    }

    /**
     * The unbind listeners turn the rows off before sending. Both result callbacks turn them back
     * on, on success and on error.
     */
    final void setItemsClickable(boolean clickable){
        wechatLayout.setClickable(clickable);
        weiboLayout.setClickable(clickable);
        qqLayout.setClickable(clickable);
        phoneLayout.setClickable(clickable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the progress dialog whenever the view goes away, even while a bind or unbind is
        // still pending.
        progressDialog.dismiss();
    }
}
