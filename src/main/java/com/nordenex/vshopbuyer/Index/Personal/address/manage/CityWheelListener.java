/*
 * Keeps the district wheel of an AreaSelectDialog in step with its city wheel. Choosing a city
 * swaps in that city's children as the district items, writing straight into the dialog's fields.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import com.wx.wheelview.widget.WheelView;

import com.nordenex.vshopbuyer.Index.Personal.address.manage.area.AreaItem;

import java.util.ArrayList;

class CityWheelListener implements WheelView.OnWheelItemSelectedListener<AreaItem> {
    final AreaSelectDialog owner;

    CityWheelListener(AreaSelectDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onItemSelected(int position, AreaItem item) {
        owner.districtItems = item.getChildren();
        if (owner.districtItems == null) {
            owner.districtItems = new ArrayList<>();
        }
        // A null or empty child list becomes a single placeholder entry, so the district wheel
        // always gets at least one item.
        if (owner.districtItems.isEmpty()) {
            owner.districtItems.add(owner.emptyItem);
        }

        owner.districtWheel.setWheelData(owner.districtItems);
    }
}
