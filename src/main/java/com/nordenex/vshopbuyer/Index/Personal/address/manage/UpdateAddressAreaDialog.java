package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import android.content.Context;

import com.nordenex.vshopbuyer.Index.Personal.address.manage.area.AreaItem;

/**
 * Area dialog for the update screen. It writes the chosen names and codes straight back into the
 * owning fragment.
 */
class UpdateAddressAreaDialog extends AreaSelectDialog {
    final AddressUpdateFragment owner;

    UpdateAddressAreaDialog(AddressUpdateFragment fragment, Context context) {
        super(context);
        owner = fragment;
    }

    @Override
    public void onAreaSelected(AreaItem province, AreaItem city, AreaItem district) {
        // Names are joined with two spaces here, unlike the single-space text built from the saved
        // address. Without area data nothing is picked.
        if (province == null) {
            return;
        }
        // City and district are used without a null check; a non-null province means they must be
        // present too.
        owner.areaView.setText(province.getName() + "  " + city.getName() + "  " + district.getName());
        // All three codes are overwritten together so they describe the label above.
        owner.provinceCode = province.getCode();
        owner.cityCode = city.getCode();
        owner.districtCode = district.getCode();
    }
}
