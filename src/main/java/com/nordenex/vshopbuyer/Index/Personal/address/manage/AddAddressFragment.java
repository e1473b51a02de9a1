/*
 * Collects a new delivery address (name, phone, detail text and a province/city/district pick) and
 * sends it to the server. When the view is created it also requests the existing address list, and
 * AddAddressLoadCallback sets addressListEmpty when that list has no entries. AddAddressAreaDialog
 * writes the picked names into areaText and the three area codes into provinceId, cityId and
 * districtId, which submit checks and sends. SaveAddressCallback handles the save result, and the
 * pending save request is cancelled when the view is destroyed.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.address.AddressApi;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

public class AddAddressFragment extends BaseFragment implements View.OnClickListener {

    public static final String CLASS_NAME = AddAddressFragment.class.getName();

    private EditText usernameInput;

    private EditText phoneInput;

    private EditText detailInput;

    /**
     * Package-private so AddAddressAreaDialog can write the picked area names and colour into it.
     */
    TextView areaText;

    private SwitchButton defaultSwitch;

    /**
     * Area codes are written only by AddAddressAreaDialog and stay null until the user confirms a
     * pick, which is how submit detects a missing area.
     */
    String provinceId;

    String cityId;

    String districtId;

    /**
     * Kept so onDestroyView can cancel a save that is still in flight.
     */
    private NetRequest saveRequest;

    int textColor;

    private AreaSelectDialog areaDialog;

    /**
     * Set to true only by AddAddressLoadCallback when the server returns zero addresses. It is
     * never reset, and it stays false if that load fails or has not answered yet.
     */
    boolean addressListEmpty = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The colour is resolved once here so that AddAddressAreaDialog can repaint the area label
        // after a pick.
        textColor = activity.getResources().getColor(R.color.text_color0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_acc_mana_addre_mana_add, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        usernameInput = (EditText) view.findViewById(R.id.username);
        phoneInput = (EditText) view.findViewById(R.id.phone);
        detailInput = (EditText) view.findViewById(R.id.detail);
        areaText = (TextView) view.findViewById(R.id.area);
        defaultSwitch = (SwitchButton) view.findViewById(R.id.is_default);

        // The switch starts on, so a new address is the default unless the user turns it off.
        defaultSwitch.setOpened(true);

        areaText.setOnClickListener(this);
        view.findViewById(R.id.save).setOnClickListener(this);

        // Runs while the user fills in the form; its answer only counts if it arrives before
        // submit reads addressListEmpty.
        AddressApi.loadAddressList(new AddAddressLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area :
                // Built on the first click and kept, so later clicks reuse the same dialog
                // instance.
                if (areaDialog == null) {
                    areaDialog = new AddAddressAreaDialog(this, activity);
                }
                areaDialog.show();
                break;

            case R.id.save :
                submit();
                break;
        }
    }

    private void submit() {
        // Fields are checked in on-screen order. The first empty one shakes its parent row and
        // stops the submit, so at most one row shakes per tap.
        if (TextUtils.isEmpty(usernameInput.getText())) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            View parent = (View) usernameInput.getParent();
            parent.startAnimation(animation);
            return ;
        }

        if (TextUtils.isEmpty(phoneInput.getText())) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            View parent = (View) phoneInput.getParent();
            parent.startAnimation(animation);
            return ;
        }

        if (TextUtils.isEmpty(detailInput.getText())) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            View parent = (View) detailInput.getParent();
            parent.startAnimation(animation);
            return ;
        }

        // Only the province code is checked, because the area dialog sets all three codes in the
        // same call.
        if (TextUtils.isEmpty(provinceId)) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            View parent = (View) areaText.getParent();
            parent.startAnimation(animation);
            return ;
        }

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.show();
        
        boolean isDefault = defaultSwitch.isOpened();
        // With no saved addresses, the new one is forced to be the default whatever the switch
        // says.
        if (addressListEmpty) {
            isDefault = true;
        }

        // Stored so onDestroyView can cancel it. The callback dismisses the progress dialog on
        // both success and error.
        saveRequest = AddressApi.addAddress(usernameInput.getText().toString(), phoneInput.getText().toString(),
                detailInput.getText().toString(), provinceId, cityId, districtId, isDefault,
                new SaveAddressCallback(this, dialog));
    }

    @Override
    public void onDestroyView() {
        ApiRequestHelper.cancelRequest(saveRequest);
        super.onDestroyView();
    }

}
