/*
 * Last registration screen: it takes the Login from step two, asks for a nickname and an optional
 * avatar, and submits them as the new profile. Picking a picture goes through
 * RegisterAvatarChoiceDialog, which fills in avatarPath, avatarSize and the preview. Submitting
 * either calls submitProfile at once or, when a picture was picked, starts RegisterAvatarUploader,
 * which then calls submitProfile. RegisterAvatarModifyCallback finishes the login afterwards,
 * while the action bar's right button finishes it without a profile.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.Personal.account.AvatarChoiceDialog;
import com.nordenex.vshopbuyer.Index.Personal.account.AvatarUploader;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.ActionBar;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

/**
 * Fragment--注册流程第三步，设置头像昵称
 */
public class RegisterStep3Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = RegisterStep3Fragment.class.getName();
    private final static String LOGIN_KEY = "Login";

    /**
     * Width and height joined by a dash, for example "640-480" for a 640 by 480 picture; null
     * until a picture decodes.
     */
    String avatarSize;

    ImageView avatarView;

    private AvatarChoiceDialog avatarDialog;

    ProgressDialog loadingDialog;

    private NetRequest profileRequest;
    /**
     * Set only by the choice dialog, after the file decodes; null means no avatar, and this
     * decides the branch taken in submit.
     */
    String avatarPath;

    private TextView nickNameView;

    private AvatarUploader avatarUploader;

    /**
     * Restored from the arguments in onCreate and shared with the helpers, which publish this same
     * object and, on a profile reply, change its fields.
     */
    Login login;

    public static RegisterStep3Fragment newInstance(Login login) {
        Bundle args = new Bundle();
        RegisterStep3Fragment fragment = new RegisterStep3Fragment();
        args.putSerializable(LOGIN_KEY, login);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            login = (Login) bundle.getSerializable(LOGIN_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_register_step3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.finish).setOnClickListener(this);
        ActionBar actionBar = (ActionBar) view.findViewById(R.id.action_bar);
        // The right button bypasses submit entirely and completes login with this Login as it
        // stands.
        actionBar.setBtnRightOnClickListenet(new RegisterBarRightClickListener(this));

        nickNameView = (TextView) view.findViewById(R.id.nick_name);

        avatarView = (ImageView) view.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                exitActivity();
                break;
            case R.id.finish:
                submit();
                break;
            case R.id.avatar:
                // The dialog is built on the first tap and reused, so a second choice overwrites
                // the first path and size.
                if (avatarDialog == null) {
                    avatarDialog = new RegisterAvatarChoiceDialog(this, getActivity());
                }
                avatarDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // A nickname is required even when no avatar is chosen; an empty field shakes its row
        // before any dialog or global state changes.
        if (TextUtils.isEmpty(nickNameView.getText())) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) nickNameView.getParent()).startAnimation(anim);
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();
        // The token upload and MODIFY_INFO need the new account's access_token on the request.
        AppContext.getInstance().getGlobalValue().setLogin(login);

        // With no picture chosen, the profile is submitted at once. Otherwise the uploader runs
        // first and calls submitProfile when it finishes.
        if (avatarPath == null) {
            submitProfile();
        } else {
            // Kept in a field so that onDestroyView can cancel it and submitProfile can pass it to
            // the profile request.
            avatarUploader = new RegisterAvatarUploader(this, activity, avatarPath);
            avatarUploader.start();
        }
    }

    /**
     * 提交用户相关的信息
     */
    final void submitProfile() {
        // avatarUploader is null when no avatar was chosen, and it is passed as is.
        profileRequest = UserRequests.updateAvatar(nickNameView.getText().toString(),
                avatarUploader, avatarSize, new RegisterAvatarModifyCallback(this));
    }

    @Override
    public void onDestroyView() {
        // The uploader exists only after a submit with a picture, hence the null check; the
        // profile request goes to the cancel helper in every case.
        if (avatarUploader != null) {
            avatarUploader.cancel();
        }
        ApiRequestHelper.cancelRequests(profileRequest);

        super.onDestroyView();
    }
}
