package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nordenex.vshopbuyer.Index.Personal.address.manage.area.AreaItem;

/**
 * Area picker for the add form. It copies the chosen names and ids into the fragment.
 */
class AddAddressAreaDialog extends AreaSelectDialog {

    final AddAddressFragment owner;

    AddAddressAreaDialog(AddAddressFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onAreaSelected(@Nullable AreaItem province, @Nullable AreaItem city, @Nullable AreaItem district) {
        // The names are joined with two spaces. Without area data the province wheel is empty and
        // nothing is picked; city and district then hold at least the placeholder.
        if (province == null) {
            return;
        }
        // City and district are read without a check, so the caller must pass them whenever a
        // province is given.
        owner.areaText.setText(province.getName() + "  " + city.getName() + "  " + district.getName());

        // The three codes are replaced together on each pick, so they match the label just set.
        owner.provinceId = province.getCode();
        owner.cityId = city.getCode();
        owner.districtId = district.getCode();

        // Repaints the label with the colour that onCreate resolved from the theme.
        owner.areaText.setTextColor(owner.textColor);
    }

}
