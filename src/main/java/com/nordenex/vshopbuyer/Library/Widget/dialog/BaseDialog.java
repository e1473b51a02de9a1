/*
 * Base dialog for the package: it defaults to the dialogStyle theme, keeps the construction
 * context in a public field for subclasses, and offers a helper that sets a layout as content at
 * full screen width.
 */
package com.nordenex.vshopbuyer.Library.Widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.R;

/*
基础dialog
 */
public class BaseDialog extends Dialog {

    /**
     * Subclasses use this for system services, and ShareDialog casts it to an Activity.
     */
    public final Context context;

    public BaseDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setContentLayout(int layout) {
        // Inflating with a null parent drops the layout root's own params, so the next line sets
        // them explicitly: the screen width in pixels from DensityUtil and match-parent height.
        View view = LayoutInflater.from(context).inflate(layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view, params);
    }
}
