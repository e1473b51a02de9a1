/*
 * Account settings screen that shows the logged-in user's nickname and avatar and sends each
 * settings row to its own page. Nickname and avatar are read from the login held in AppContext's
 * global value, not from fragment state. Changing the avatar runs a chain: the choice dialog
 * yields a file path, uploadAvatar shows a progress dialog and starts an uploader, and the
 * uploader's callback updates the stored login and calls refreshAccountInfo. Logging out clears
 * the login, stops event delivery and returns to the personal index page.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.business.EventCenter;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Index.Personal.PersonalIndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.address.manage.AddressListFragment;
import com.nordenex.vshopbuyer.Index.Personal.nickname.ModifyNicknameFragment;
import com.nordenex.vshopbuyer.Index.Personal.password.ModifyPasswordFragment;
import com.nordenex.vshopbuyer.Index.Personal.phonebind.BindAccountFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;

public class AccountManageFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = AccountManageFragment.class.getName();
    private TextView nickView;
    private ImageView avatarView;
    private AccountAvatarDialog avatarDialog;
    private AvatarUploader uploader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_acc_mana, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every row uses this fragment as its listener, and onClick tells the rows apart by view
        // id.
        view.findViewById(R.id.mana_address).setOnClickListener(this);
        view.findViewById(R.id.modify_avatar).setOnClickListener(this);
        view.findViewById(R.id.modify_nick).setOnClickListener(this);
        view.findViewById(R.id.modify_pwd).setOnClickListener(this);
        view.findViewById(R.id.bind_acc).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);

        avatarView = (ImageView) view.findViewById(R.id.avatar);
        nickView = (TextView) view.findViewById(R.id.nick_name);

        // Runs after the views are looked up, because both refresh methods write into nickView and
        // avatarView.
        refreshNickname();
        refreshAvatar();
    }

    public void refreshNickname() {
        Login login = AppContext.getInstance().getGlobalValue().getLogin();
        nickView.setText(login.nickname);
    }

    /**
     * 刷新头像
     */
    public void refreshAvatar() {
        Login login = AppContext.getInstance().getGlobalValue().getLogin();
        // Uses the medium-size avatar URL; after an upload, AvatarUploadCallback writes this field
        // before this method runs.
        ImageLoaderHelper.getInstance().displayImage(login.avatarM, avatarView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_avatar:
                // Created once and reused on later taps, so the dialog keeps its reference to this
                // fragment as owner.
                if (avatarDialog == null) {
                    avatarDialog = new AccountAvatarDialog(this, getActivity());
                }
                avatarDialog.show();
                break;
            case R.id.modify_nick:
                showFragment(new ModifyNicknameFragment());
                break;

            case R.id.mana_address:
                showFragment(AddressListFragment.newInstance(0, null), AddressListFragment.CLASS_NAME, AddressListFragment.CLASS_NAME);
                break;
            case R.id.modify_pwd:
                showFragment(new ModifyPasswordFragment());
                break;
            case R.id.bind_acc:
                showFragment(new BindAccountFragment(), BindAccountFragment.TAG, BindAccountFragment.TAG);
                break;
            case R.id.exit:
                logout();
                break;
        }
    }

    /**
     * The login is cleared before the personal index page is told to show its logged-out state,
     * and the back stack is popped to that page last; if that page is not found by tag, only the
     * pop happens.
     */
    public void logout() {
        // 清除账户的登录信息
        AppContext.getInstance().getGlobalValue().logout();
        // 取消接收消息
        EventCenter.getInstance().unregister(activity);
        // 更新个人主页的显示
        PersonalIndexFragment fragment = (PersonalIndexFragment) findFragment(PersonalIndexFragment.TAG);

        if (fragment != null) {
            fragment.showLoggedOut();
        }
        // 返回个人主页
        popBackToPage(PersonalIndexFragment.TAG);
    }

    /**
     * The progress dialog is shown before the upload begins, and AvatarUploadCallback dismisses it
     * on both success and error. The uploader is kept in a field so onDestroyView can cancel it.
     */
    public void uploadAvatar(String path) {
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.show();
        uploader = new AvatarUploadCallback(this, activity, path, progress);
        uploader.start();
    }

    /**
     * Looks both pages up by tag rather than using this instance, so whichever copies are attached
     * redraw their avatar from the updated login; a page that is not found is skipped.
     */
    final void refreshAccountInfo() {
        PersonalIndexFragment indexFragment = (PersonalIndexFragment) this.findFragment(PersonalIndexFragment.TAG);
        if (indexFragment != null) {
            indexFragment.showAvatar();
        }

        AccountManageFragment accountFragment = (AccountManageFragment) this.findFragment(TAG);
        if (accountFragment != null) {
            accountFragment.refreshAvatar();
        }
    }

    @Override
    public void onDestroyView() {
        // cancel stops the token and submit requests held by the uploader; a null field means no
        // upload was started on this view.
        if (uploader != null) {
            uploader.cancel();
        }
        super.onDestroyView();
    }
}
