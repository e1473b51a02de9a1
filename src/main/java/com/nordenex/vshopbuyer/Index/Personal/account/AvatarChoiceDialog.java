/*
 * Choice dialog offering camera, album and cancel. All three buttons share one
 * ChoiceClickListener, which closes the dialog and opens the matching picker; the picker's
 * callback ends in onPathSelected.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.nordenex.vshopbuyer.Library.Widget.dialog.BaseDialog;
import com.nordenex.vshopbuyer.R;

/**
 * 更新头像
 */
public class AvatarChoiceDialog extends BaseDialog {

    private Button photoButton, albumButton, cancelButton;

    private View contentView;

    /**
     * Request codes of the camera and the album, passed to GalleryFinal by ChoiceClickListener.
     */
    final int photoRequestCode = 10;
    final int albumRequestCode = 11;
    /**
     * Built during field initialisation with this dialog, so it exists before onCreate attaches it
     * to the buttons.
     */
    private View.OnClickListener clickListener = new ChoiceClickListener(this);

    public AvatarChoiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated with no parent; the button labels set below replace whatever text the layout
        // holds.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_v2_button, null);
        photoButton = (Button) contentView.findViewById(R.id.button1);
        albumButton = (Button) contentView.findViewById(R.id.button2);
        cancelButton = (Button) contentView.findViewById(R.id.button);
        photoButton.setText("拍照");
        albumButton.setText("从相册选择");
        cancelButton.setText("取消");

        cancelButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        photoButton.setOnClickListener(clickListener);
        setContentView(contentView);
    }

    /**
     * Empty hook: a plain AvatarChoiceDialog ignores the chosen path, and subclasses such as
     * AccountAvatarDialog override it to act on the path.
     */
    public void onPathSelected(String path){}
}
