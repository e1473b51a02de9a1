/*
 * Handles the reply to deleting a cart row. It hides the loading dialog and stores the new cart
 * count. It then removes the row from CartManager's flat section list, where each shop is a header
 * row, its goods rows and a footer row. If the shop has other goods, only the row goes and the
 * section total is recomputed; if it was the shop's last item, the header, row and footer are all
 * removed. The adapter then redraws.
 */
package com.nordenex.vshopbuyer.Index.cart;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.ListIterator;

class CartModCallback extends ApiCallback {
    final CartListFragment fragment;
    /**
     * Flat-list index of the deleted goods row, captured when the delete request was sent.
     */
    final int position;

    CartModCallback(CartListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(Object o) {
        handleDeleteResult((BaseDataResult<CartModData>) o);
    }

    public void handleDeleteResult(BaseDataResult<CartModData> rst) {
        fragment.loadingDialog.hide();
        CartModData data = rst.data;
        CartManager.getInstance().setCartNum(data.cartNum);

        // Counts the goods rows in this shop's section, from its header to its footer.
        int head = CartManager.getInstance().findSectionStart(position);
        // Starts at the index findSectionStart returns for this row; breaking at the footer keeps
        // other shops' goods out of the count.
        ListIterator<CartAdapter.CartItem> it = CartManager.getInstance().getCartSections().listIterator(head);
        int goodsCounter = 0;
        while (it.hasNext()) {
            CartAdapter.CartItem item = it.next();
            if (item.type == CartAdapter.CartItem.TYPE_SHOP_HEADER) {
                continue;
            } else if (item.type == CartAdapter.CartItem.TYPE_GOODS) {
                goodsCounter++;
            } else if (item.type == CartAdapter.CartItem.TYPE_FOOTER) {
                break;
            }
        }

        // Example: a header at 4, goods at 5 and 6, and a footer at 7. Deleting 6 counts 2 goods,
        // so only index 6 is removed.
        if (goodsCounter > 1) {
            CartManager.getInstance().getCartSections().remove(position);
            CartManager.getInstance().updateSectionTotal(position);
        } else {
            // Last item in the shop: each removal shifts the next row down, so three removals at
            // the same index take out the header, the row and the footer. With a header at 4,
            // goods at 5 and a footer at 6, all three go at index 4.
            CartManager.getInstance().getCartSections().remove(head);
            CartManager.getInstance().getCartSections().remove(head);
            CartManager.getInstance().getCartSections().remove(head);
        }

        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        // On error, the list is left unchanged and only the dialog is hidden.
        fragment.loadingDialog.hide();
    }
}
