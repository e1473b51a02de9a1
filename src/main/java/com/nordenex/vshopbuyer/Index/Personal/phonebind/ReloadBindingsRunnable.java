/*
 * Runs after the 300 ms delay posted by refreshPreviousPage and calls onReady on the
 * BindAccountFragment found at that time.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

class ReloadBindingsRunnable implements Runnable {
    final BindPhoneFragment fragment;
    final BindAccountFragment target;

    ReloadBindingsRunnable(BindPhoneFragment fragment, BindAccountFragment target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void run() {
        this.target.onReady();
    }
}
