/*
 * Confirm dialog with two buttons: text and listeners can be set before showing, onCreate applies
 * any non-null text over the layout's defaults, and each button runs its optional listener and
 * then dismisses.
 */
package com.nordenex.vshopbuyer.Library.Widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordenex.vshopbuyer.R;

public class TwoButtonDialog extends BaseDialog implements View.OnClickListener {

    private String content;
    private String leftText;
    private String rightText;
    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;
    private TextView contentView;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    public TwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TwoButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Unlike the button text setters, this also updates the shown text once onCreate has run,
     * because contentView is assigned there.
     */
    public void setContent(String content) {
        this.content = content;
        if (contentView != null) contentView.setText(content);
    }

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown; null keeps the
     * layout's button text.
     */
    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    /**
     * Same rule as setLeftText: it takes effect only if set before onCreate.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_h2_button);
        // Without content set before creation the layout's text stays until setContent.
        contentView = (TextView) findViewById(R.id.content);
        if (content != null) {
            contentView.setText(content);
        }
        TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        if (leftText != null) {
            leftBtn.setText(leftText);
        }
        leftBtn.setOnClickListener(this);

        TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
        if (rightText != null) {
            rightBtn.setText(rightText);
        }
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are routed, and both handlers end in dismiss, so either button
        // closes the dialog.
        switch (v.getId()) {
            case R.id.leftBtn:
                onLeftClicked(v);
                break;
            case R.id.rightBtn:
                onRightClicked(v);
                break;
        }
    }

    public void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    /**
     * Public so code can trigger the right button's action; the listener runs first, then the
     * dialog is dismissed.
     */
    public void onRightClicked(View v) {
        if (rightListener != null) rightListener.onClick(v);
        dismiss();
    }

    public void onLeftClicked(View v) {
        if (leftListener != null) leftListener.onClick(v);
        dismiss();
    }
}
