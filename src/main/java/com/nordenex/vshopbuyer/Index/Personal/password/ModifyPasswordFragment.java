/*
 * Collects the old password, the new password and its confirmation, then submits a change request.
 * onViewCreated binds the three inputs and routes clicks on the modify button to onClick. onClick
 * checks the fields in the order new, confirmation, old. The first empty one shakes its row and
 * stops the submit. When all three are filled, a progress dialog is shown and the request is
 * started with a PasswordCallback. That callback stores the returned token and closes the screen.
 * modifyCall keeps the request so that it can be cancelled when the view is destroyed.
 */
package com.nordenex.vshopbuyer.Index.Personal.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

public class ModifyPasswordFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ModifyPasswordFragment.class.getName();
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private EditText oldPasswordInput;
    /**
     * Holds the last change request. It stays null until a submit passes validation.
     */
    private NetRequest modifyCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_acc_mana_modify_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newPasswordInput = (EditText) view.findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) view.findViewById(R.id.new_repassword);
        oldPasswordInput = (EditText) view.findViewById(R.id.password);
        view.findViewById(R.id.modify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the first empty field is shaken. For example, with both new fields empty, only the
        // new-password row moves.
        if (TextUtils.isEmpty(newPasswordInput.getText())) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.shake);
            View parentView = (View) newPasswordInput.getParent();
            parentView.startAnimation(shakeAnimation);
            return;
        }
        if (TextUtils.isEmpty(confirmPasswordInput.getText())) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.shake);
            View parentView = (View) confirmPasswordInput.getParent();
            parentView.startAnimation(shakeAnimation);
            return;
        }
        if (TextUtils.isEmpty(oldPasswordInput.getText())) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.shake);
            View parentView = (View) oldPasswordInput.getParent();
            parentView.startAnimation(shakeAnimation);
            return;
        }
        ProgressDialog loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.show();
        // Arguments go in the order old, new, confirmation. The confirmation value is passed
        // through to the request as typed.
        modifyCall = UserRequests.changePassword(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString(), confirmPasswordInput.getText().toString(),
                new PasswordCallback(this, loadingDialog));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is torn down first, then the pending request is handed to cancel. modifyCall is
        // null if no request was sent.
        ApiRequestHelper.cancel(modifyCall);
    }
}
