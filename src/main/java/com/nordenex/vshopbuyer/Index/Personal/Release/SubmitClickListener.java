/*
 * Click listener for the action bar's right button that forwards each click to
 * AddVideoFragment.submit, where validation and the hand-off happen.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.view.View;

class SubmitClickListener implements View.OnClickListener
    {
        final AddVideoFragment fragment;

        SubmitClickListener(AddVideoFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override

        public void onClick(View v)
        {
            fragment.submit();
        }
    }
