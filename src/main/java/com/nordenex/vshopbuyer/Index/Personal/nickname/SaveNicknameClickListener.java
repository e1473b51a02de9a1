/*
 * Forwards each click on the nickname page's action bar save button to
 * ModifyNicknameFragment.saveNickname.
 */
package com.nordenex.vshopbuyer.Index.Personal.nickname;

import android.view.View;

class SaveNicknameClickListener implements View.OnClickListener {
    final ModifyNicknameFragment fragment;

    SaveNicknameClickListener(ModifyNicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveNickname();
    }
}
