/*
 * First step of binding a phone number: it collects the number and passes it on to
 * BindPhoneFragment. BindAccountFragment opens it for an unbound phone row, and the next button is
 * the only click it handles.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.R;

public class PhoneInputFragment extends BaseFragment implements View.OnClickListener {

    public static final String CLASS_NAME = PhoneInputFragment.class.getName();
    private TextView phoneText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The next button listener and the phone field are looked up in onViewCreated, which runs
        // right after this returns.
        return inflater.inflate(R.layout.fragment_home_personal_acc_mana_bind_phone_1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.next).setOnClickListener(this);
        phoneText = (TextView) view.findViewById(R.id.phone);
        view.findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                submitPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Only emptiness is checked. An empty field shakes its row and nothing more happens. Any other
     * text, in any format, is passed unchanged as a string to BindPhoneFragment.newInstance.
     */
    private void submitPhone() {
        if (TextUtils.isEmpty(phoneText.getText())) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) phoneText.getParent()).startAnimation(shake);
        } else{
            showFragment(BindPhoneFragment.newInstance(phoneText.getText().toString()));
        }
    }
}
