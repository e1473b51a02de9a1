/*
 * A Runnable that calls onDelayedLogin on the given listener; notifyLoginSuccess posts it with a
 * 300 ms delay.
 */
package com.nordenex.vshopbuyer.login;

final class ListenerTask
        implements Runnable {
    final LoginFragment.LoginListener listener;

    ListenerTask(LoginFragment.LoginListener loginListener) {
        this.listener = loginListener;
    }

    public void run() {
        this.listener.onDelayedLogin();
    }
}
