package com.nordenex.vshopbuyer.login.register;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordenex.vshopbuyer.Index.Personal.account.AvatarChoiceDialog;

/**
 * Records the chosen picture: its path, its size as "width-height", and a preview.
 */
class RegisterAvatarChoiceDialog extends AvatarChoiceDialog {
    final RegisterStep3Fragment owner;

    /**
     * The owner receives the chosen path, the size and the preview.
     */
    RegisterAvatarChoiceDialog(RegisterStep3Fragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onPathSelected(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that cannot be decoded gives a null bitmap; it is not taken as the avatar.
        if (bitmap == null) {
            return;
        }
        // The owner's fields change only after decoding succeeds, so an undecodable pick leaves
        // the earlier choice in place.
        owner.avatarPath = path;
        // For a 1080 by 1920 picture this gives "1080-1920".
        owner.avatarSize = bitmap.getWidth() + "-" + bitmap.getHeight();
        owner.avatarView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
