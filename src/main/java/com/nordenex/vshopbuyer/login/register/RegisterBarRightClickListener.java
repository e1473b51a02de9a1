/*
 * Completes login from the action bar's right button, using the Login exactly as registration
 * returned it and without submitting a nickname or avatar, then pops back through the login page;
 * no loading dialog is shown or dismissed on this path.
 */
package com.nordenex.vshopbuyer.login.register;

import android.view.View;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.login.LoginFragment;

class RegisterBarRightClickListener implements View.OnClickListener {
    final RegisterStep3Fragment owner;

    RegisterBarRightClickListener(RegisterStep3Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoginFragment.notifyLoginSuccess(owner.activity, owner.getView()
                .getHandler(),owner.login);
        AppContext.getInstance().getGlobalValue().loginPost(owner.login);
        owner.popThroughPage(LoginFragment.TAG);
    }
}
