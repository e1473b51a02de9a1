/*
 * Login listener that keeps the chat target's id and name. When onDelayedLogin runs, it opens a
 * private chat through IMCenter, using the host fragment's context at that moment.
 */
package com.nordenex.vshopbuyer;

import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.login.LoginFragment;

final class SendMessageCallback implements LoginFragment.LoginListener {
    final BaseFragment host;
    final String targetId;
    final String targetName;

    SendMessageCallback(BaseFragment host, String targetId, String targetName) {
        this.host = host;
        this.targetId = targetId;
        this.targetName = targetName;
    }

    @Override
    public void onDelayedLogin() {
        IMCenter.getInstance().startPrivateChat(host.getContext(), targetId, targetName);
    }
}
