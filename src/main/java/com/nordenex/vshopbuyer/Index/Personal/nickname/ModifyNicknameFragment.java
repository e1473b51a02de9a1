/*
 * Lets the user change their nickname. onCreateView fills the input with the nickname from the
 * shared Login and wires the action bar's right button to a SaveNicknameClickListener, which calls
 * saveNickname. An empty input makes the input's row shake. Otherwise a progress dialog is shown
 * and the update request is started with a NicknameCallback holding the typed nickname and the
 * dialog. On success the callback calls refreshPersonalPages and exitActivity. The request handle
 * is kept in saveCall so that onDestroyView can cancel it.
 */
package com.nordenex.vshopbuyer.Index.Personal.nickname;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.Personal.PersonalIndexFragment;
import com.nordenex.vshopbuyer.Index.Personal.account.AccountManageFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.ActionBar;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.GlobalValue;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;

public class ModifyNicknameFragment extends BaseFragment {
    public static final String TAG = ModifyNicknameFragment.class.getName();
    private EditText nicknameInput;
    /// 记录更改昵称API调用
    private NetRequest saveCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_personal_acc_mana_modify_nickname, container, false);
        // The shared Login is read without a null check, so a logged-in user must exist before
        // this page is inflated.
        GlobalValue globalValue = AppContext.getInstance().getGlobalValue();
        Login login = globalValue.getLogin();
        nicknameInput = (EditText) view.findViewById(R.id.nick_name);
        nicknameInput.setText(login.nickname);
        ActionBar actionBar = (ActionBar) view.findViewById(R.id.action_bar);
        actionBar.setBtnRightOnClickListenet(new SaveNicknameClickListener(this));
        return view;
    }

    final void saveNickname() {
        if (TextUtils.isEmpty(nicknameInput.getText())) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.shake);
            // The shake is applied to the input's parent, so the whole row moves. This assumes the
            // EditText's parent is a View.
            View parentView = (View) nicknameInput.getParent();
            parentView.startAnimation(shakeAnimation);
        } else {
            ProgressDialog loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.show();
            // The nickname is captured here and handed to the callback, so the value stored on
            // success is the one sent, even if the user edits the field while waiting.
            String nickname = nicknameInput.getText().toString();
            // Each save overwrites saveCall, so onDestroyView cancels the most recent request.
            saveCall = UserRequests.updateNickname(nickname, new NicknameCallback(this, nickname, loadingDialog));
        }
    }

    /**
     * Called by NicknameCallback after a successful save. Each of the two pages is looked up
     * independently and updated only if it is found.
     */
    final void refreshPersonalPages() {
        Fragment fragment = findFragment(PersonalIndexFragment.TAG);
        if (fragment != null) {
            PersonalIndexFragment personalIndexFragment = (PersonalIndexFragment) fragment;
            personalIndexFragment.showNickName();
        }
        fragment = findFragment(AccountManageFragment.TAG);
        if (fragment != null) {
            AccountManageFragment accountManageFragment = (AccountManageFragment) fragment;
            accountManageFragment.refreshNickname();
        }
    }

    @Override
    public void onDestroyView() {
        // The pending save is cancelled before the base teardown runs. saveCall is still null if
        // the user never saved.
        ApiRequestHelper.cancel(saveCall);
        super.onDestroyView();
    }
}
