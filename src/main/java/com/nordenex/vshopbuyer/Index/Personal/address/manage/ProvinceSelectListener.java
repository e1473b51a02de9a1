/*
 * Rebuilds the city and district wheels whenever a province is selected. It uses the same padding
 * as AreaSelectDialog.onCreate: a null or empty child list becomes a list holding only the shared
 * placeholder.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import com.nordenex.vshopbuyer.Index.Personal.address.manage.area.AreaItem;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

class ProvinceSelectListener implements WheelView.OnWheelItemSelectedListener<AreaItem> {

    final AreaSelectDialog owner;

    ProvinceSelectListener(AreaSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, AreaItem item) {
        // Replaces the dialog's city data with the children of the chosen province.
        owner.cityItems = item.getChildren();

        if (owner.cityItems == null) {
            owner.cityItems = new ArrayList<>();
        }

        if (owner.cityItems.isEmpty()) {
            owner.cityItems.add(owner.emptyItem);
        }

        owner.cityWheel.setWheelData(owner.cityItems);

        if (owner.cityItems != null && (! owner.cityItems.isEmpty())) {
            // The district wheel is always reset to the first city's children, so an earlier
            // district choice does not survive a province change.
            owner.districtItems = (owner.cityItems.get(0)).getChildren();
        }

        if (owner.districtItems == null) {
            owner.districtItems = new ArrayList<>();
        }

        if (owner.districtItems.isEmpty()) {
            owner.districtItems.add(owner.emptyItem);
        }

        owner.districtWheel.setWheelData(owner.districtItems);
    }

}
