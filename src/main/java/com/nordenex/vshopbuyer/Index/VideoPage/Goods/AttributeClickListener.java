/*
 * Selects an attribute chip in the SKU dialog. The tapped chip gets the highlighted background and
 * text colour, and the previous chip is reset. The dialog's stock, price and selected attribute id
 * are taken from the Attribute in the chip's tag, and the chosen quantity is lowered when it
 * exceeds the new stock.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Model.Receive.Goods.Attribute;
import com.nordenex.vshopbuyer.R;

class AttributeClickListener implements View.OnClickListener {
    final GoodsSkuDialog dialog;

    AttributeClickListener(GoodsSkuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Tapping the chip that is already selected does nothing.
        if (dialog.selectedAttrView != v) {
            v.setBackgroundResource(R.drawable.xf_good_info_attr_bg_yellow);
            if (dialog.selectedAttrView != null) {
                dialog.selectedAttrView.setBackgroundResource(R.drawable.xf_good_info_attr_bg_empty);
                dialog.selectedAttrView.setTextColor(dialog.normalTextColor);
            }
            dialog.selectedAttrView = (TextView) v;
            // The tag must hold an Attribute, which createAttributeView sets; the placeholder chip
            // has no tag and no listener.
            Attribute attribute = (Attribute) v.getTag();
            dialog.selectedAttrView.setTextColor(dialog.selectedTextColor);
            dialog.stocksView.setText(attribute.stocks);
            dialog.salePriceView.setText("￥" + attribute.price);
            dialog.selectedAttrId = attribute.id;

            try {
                String selectedNumStr = dialog.numberView.getText().toString();
                // Example: quantity 5 with new stock 3 sets the quantity to 3. Non-numeric text
                // throws, and the exception is only logged.
                if (!TextUtils.isEmpty(selectedNumStr) && !TextUtils.isEmpty(attribute.stocks)) {
                    int selectedNum = Integer.valueOf(selectedNumStr);
                    if (selectedNum > Integer.valueOf(attribute.stocks)) {
                        dialog.numberView.setText(attribute.stocks);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
