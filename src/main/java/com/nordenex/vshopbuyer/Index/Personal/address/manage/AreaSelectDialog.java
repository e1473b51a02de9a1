/*
 * Shows a bottom-anchored dialog with three linked wheels for picking province, city and district
 * from area data that AddressApi.loadAreaList returns. Each lower wheel is filled from the first
 * entry of the wheel above. Any missing or empty level is padded with the blank emptyItem, so the
 * city and district wheels always hold at least one entry. ProvinceSelectListener handles province
 * changes and rebuilds the city and district data through the package-private fields here. Either
 * button dismisses the dialog; only submit passes the three current selections to onAreaSelected,
 * which subclasses override.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordenex.vshopbuyer.Index.Personal.address.manage.area.AreaItem;
import com.nordenex.vshopbuyer.Library.Widget.dialog.BaseDialog;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.AddressApi;
import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelItem;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class AreaSelectDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "AreaSelectDialog";

    private WheelView<AreaItem> provinceWheel;
    /**
     * Package-private, like the item lists and emptyItem, so the selection listeners can replace
     * wheel data.
     */
    WheelView<AreaItem> cityWheel;
    WheelView<AreaItem> districtWheel;

    private ArrayList<AreaItem> provinceItems;

    ArrayList<AreaItem> cityItems;
    ArrayList<AreaItem> districtItems;

    /**
     * One shared blank item with an empty name, used as the placeholder in every empty level.
     */
    AreaItem emptyItem = new AreaItem(null, "", "", "");

    public AreaSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_area_select, null);
        setContentView(view);
        view.findViewById(R.id.submit).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // Pins the dialog to the bottom of the window.
        getWindow().setGravity(Gravity.BOTTOM);

        provinceWheel = (WheelView<AreaItem>) view.findViewById(R.id.wheel_view1);
        cityWheel = (WheelView<AreaItem>) view.findViewById(R.id.wheel_view2);
        districtWheel = (WheelView<AreaItem>) view.findViewById(R.id.wheel_view3);

        // Each wheel shows five rows.
        provinceWheel.setWheelSize(5);
        cityWheel.setWheelSize(5);
        districtWheel.setWheelSize(5);

        provinceWheel.setWheelAdapter(new AreaWheelAdapter(context));
        cityWheel.setWheelAdapter(new AreaWheelAdapter(context));
        districtWheel.setWheelAdapter(new AreaWheelAdapter(context));

        provinceWheel.setSkin(WheelView.Skin.Holo);
        cityWheel.setSkin(WheelView.Skin.Holo);
        districtWheel.setSkin(WheelView.Skin.Holo);

        // One style object is applied to all three wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = 0xffffffff;
        style.holoBorderColor = 0xfff0f0f0;
        style.textColor = Color.BLUE;
        style.selectedTextColor = Color.RED;
        style.textSize = 14;
        style.selectedTextSize = 18;
        style.textAlpha = 0.5f;
        style.selectedTextZoom = 1.0f;

        provinceWheel.setStyle(style);
        cityWheel.setStyle(style);
        districtWheel.setStyle(style);

        // A null or empty result is handled below; the city and district wheels then hold only the
        // placeholder.
        provinceItems = AddressApi.loadAreaList(context);

        provinceWheel.setWheelData(provinceItems);

        if (provinceItems != null && (! provinceItems.isEmpty())) {
            // The initial city data comes from the first province in the list.
            cityItems = (provinceItems.get(0)).getChildren();
        }

        if (cityItems == null) {
            cityItems = new ArrayList<>();
        }

        if (cityItems.isEmpty()) {
            cityItems.add(emptyItem);
        }

        cityWheel.setWheelData(cityItems);

        if (cityItems != null && (! cityItems.isEmpty())) {
            // The district data is taken from the first city in the same way.
            districtItems = (cityItems.get(0)).getChildren();
        }

        if (districtItems == null) {
            districtItems = new ArrayList<>();
        }

        if (districtItems.isEmpty()) {
            districtItems.add(emptyItem);
        }

        districtWheel.setWheelData(districtItems);

        provinceWheel.setOnWheelItemSelectedListener(new ProvinceSelectListener(this));

        cityWheel.setOnWheelItemSelectedListener(new CityWheelListener(this));

    }

    @Override
    public void onClick(View v) {
        // Dismisses before the switch, so cancel and submit both close the dialog; submit then
        // reads the selections.
        dismiss();

        switch (v.getId()) {
            case R.id.submit :
                onAreaSelected(provinceWheel.getSelectionItem(), cityWheel.getSelectionItem(), districtWheel.getSelectionItem());
                break;
        }
    }

    /**
     * Does nothing here. AddAddressAreaDialog and UpdateAddressAreaDialog override it, and it is
     * called only from submit.
     */
    public void onAreaSelected(@Nullable AreaItem province, @Nullable AreaItem city, @Nullable AreaItem district) {}

    /**
     * Draws each AreaItem as a WheelItem showing its name; mList comes from BaseWheelAdapter.
     */
    private static final class AreaWheelAdapter extends BaseWheelAdapter<AreaItem> {

        private final Context context;

        public AreaWheelAdapter(Context context) {
            this.context = context;
        }

        @Override
        protected View bindView(int position, View convertView, ViewGroup container) {
            // Reuses the recycled view when one is given, so only new rows create a WheelItem.
            if (convertView == null) {
                convertView = new WheelItem(context);
            }

            ((WheelItem) convertView).setText(mList.get(position).getName());

            return convertView;
        }

    }

}
