/*
 * Single-button notice dialog: the text is stored before showing and applied to the content view
 * in onCreate, and a tap on the button runs the optional listener and then always dismisses.
 */
package com.nordenex.vshopbuyer.Library.Widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.R;

/**
 * 单按钮提示dialog
 */
public class OneButtonDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown; a null value
     * leaves the TextView empty.
     */
    private String content;
    private View.OnClickListener buttonListener;

    public OneButtonDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public OneButtonDialog(Context context) {
        super(context);
    }

    public OneButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OneButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_h1_button);
        ((TextView) findViewById(R.id.content)).setText(content);
        // The dialog itself is the click listener; onClick routes only this button's id and
        // ignores any other view.
        findViewById(R.id.button).setOnClickListener(this);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setButtonListener(View.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button: {
                onButtonClicked(view);
                break;
            }
        }
    }

    /**
     * Public so code can trigger it too; the listener runs before dismiss, so the dialog is still
     * showing while it runs.
     */
    public void onButtonClicked(View view) {
        if (buttonListener != null) buttonListener.onClick(view);
        dismiss();
    }
}
