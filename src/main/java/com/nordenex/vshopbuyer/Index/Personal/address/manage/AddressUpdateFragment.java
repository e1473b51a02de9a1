/*
 * Edits one saved address and submits the change. The Address arrives in the argument bundle built
 * by newInstance. onCreateView copies its name, phone, detail, default flag, area names and area
 * codes into the form. The area dialog later overwrites the area text and the three codes through
 * package-private fields. Submitting validates the form, shows a progress dialog and sends the
 * update with an UpdateAddressCallback that owns that dialog, and the pending request is cancelled
 * when the view is destroyed.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.SwitchButton;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.AddressApi;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

public class AddressUpdateFragment extends BaseFragment implements View.OnClickListener {

    public static final String CLASS_NAME = AddressUpdateFragment.class.getName();
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText detailEdit;
    /**
     * Package-private, like the three code fields below, so that UpdateAddressAreaDialog can write
     * the picked area text and codes straight into this fragment.
     */
    TextView areaView;
    private SwitchButton defaultSwitch;
    /**
     * onCreateView reads this without a null check, so the fragment must be built through
     * newInstance with a non-null Address.
     */
    private Address address;
    private AreaSelectDialog areaDialog;
    String provinceCode;
    String cityCode;
    String districtCode;
    /**
     * Handle of the latest update call, kept only so that onDestroyView can cancel it. Each submit
     * replaces it.
     */
    private NetRequest request;

    public AddressUpdateFragment() {
    }

    /**
     * Stores the address under the same key that onCreate reads back.
     */
    public static AddressUpdateFragment newInstance(Address address) {
        AddressUpdateFragment fragment = new AddressUpdateFragment();
        Bundle args = new Bundle();
        args.putSerializable("par1", address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            address = (Address) getArguments().getSerializable("par1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_personal_acc_mana_addre_mana_update, container, false);
        nameEdit = (EditText) view.findViewById(R.id.username);
        phoneEdit = (EditText) view.findViewById(R.id.phone);
        detailEdit = (EditText) view.findViewById(R.id.detail);
        areaView = (TextView) view.findViewById(R.id.area);
        defaultSwitch = (SwitchButton) view.findViewById(R.id.is_default);

        areaView.setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);

        nameEdit.setText(address.username);
        phoneEdit.setText(address.phone);
        detailEdit.setText(address.detail);
        // Only the exact string "1" opens the switch. Null or any other value leaves it off.
        if("1".equals(address.isDefault)){
            defaultSwitch.setOpened(true);
        } else{
            defaultSwitch.setOpened(false);
        }
        // Each non-empty name is appended with one trailing space. For example, province P, an
        // empty city and district D give "P D ", with the final space kept.
        String areaName = "";
        if(!TextUtils.isEmpty(address.provinceName)){
            areaName += address.provinceName;
            areaName += " ";
        }
        if(!TextUtils.isEmpty(address.cityName)){
            areaName += address.cityName;
            areaName += " ";
        }
        if(!TextUtils.isEmpty(address.districtName)){
            areaName += address.districtName;
            areaName += " ";
        }

        areaView.setText(areaName);
        // Starts from the saved codes so that an unchanged area still submits. Picking in the
        // dialog replaces all three.
        provinceCode = address.province;
        cityCode = address.city;
        districtCode = address.district;

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area:
                // The dialog is created lazily once and reused, so later openings go through the
                // same UpdateAddressAreaDialog.
                if(areaDialog == null){
                    areaDialog = new UpdateAddressAreaDialog(this, activity);
                }
                areaDialog.show();
                break;
            case R.id.submit:
                submitAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Fields are checked in form order. Only the first empty one shakes its row, and the method
     * then returns without sending.
     */
    private void submitAddress(){
        if(TextUtils.isEmpty(nameEdit.getText())){
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) nameEdit.getParent()).startAnimation(shake);
            return;
        }
        if(TextUtils.isEmpty(phoneEdit.getText())){
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) phoneEdit.getParent()).startAnimation(shake);
            return;
        }
        if(TextUtils.isEmpty(detailEdit.getText())){
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) detailEdit.getParent()).startAnimation(shake);
            return;
        }
        // Only the province code is required. City and district codes are sent as they are, even
        // when empty or null.
        if(TextUtils.isEmpty(provinceCode)){
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            ((View) areaView.getParent()).startAnimation(shake);
            return;
        }
        // The dialog is handed to the callback, which dismisses it on both success and error.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        request = AddressApi.updateAddress(address.id, nameEdit.getText().toString(), phoneEdit.getText().toString(), detailEdit.getText().toString(), provinceCode, cityCode, districtCode, defaultSwitch.isOpened(), new UpdateAddressCallback(this, progressDialog));
    }

    @Override
    public void onDestroyView() {
        ApiRequestHelper.cancelRequest(request);
        super.onDestroyView();
    }
}
