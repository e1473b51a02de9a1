/*
 * A Runnable that sends MSG_HIDE_DIALOG to the fragment's handler, so the dialog is hidden by that
 * handler rather than by the posting code.
 */
package com.nordenex.vshopbuyer.login;

class HideDialogTask
        implements Runnable {
    final LoginFragment fragment;

    HideDialogTask(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.handler.sendEmptyMessage(LoginFragment.MSG_HIDE_DIALOG);
    }
}
