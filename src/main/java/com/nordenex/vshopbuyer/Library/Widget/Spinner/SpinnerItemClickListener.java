/*
 * Handles a pick in the spinner dialog's list. It records the clicked item as the adapter's
 * selection, shows the item's label in the spinner's stored text color, and then closes the
 * dialog.
 */
package com.nordenex.vshopbuyer.Library.Widget.Spinner;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final Spinner.SpinnerDialog dialog;

    SpinnerItemClickListener(Spinner.SpinnerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.spinner.adapter.selected = dialog.spinner.adapter.getItem(position);
        dialog.spinner.setTextColor(dialog.spinner.textColor);
        dialog.spinner.setText(dialog.spinner.adapter.getLabel(dialog.spinner.adapter.selected));
        dialog.dismiss();
    }
}
