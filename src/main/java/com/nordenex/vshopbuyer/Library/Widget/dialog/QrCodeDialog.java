/*
 * Shows a QR code built around an avatar image and lets the user save it to the gallery. onCreate
 * starts loading the avatar from imageUrl. When the avatar arrives, it builds the QR bitmap from
 * qrContent and shows it in place of the progress bar. The save button writes that bitmap out, and
 * dismiss recycles it, so qrBitmap is usable only between a successful load and dismissal.
 */
package com.nordenex.vshopbuyer.Library.Widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.business.StorageUtils;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Library.util.QrCodeUtils;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

public class QrCodeDialog extends BaseDialog implements View.OnClickListener {

    private final Activity activity;
    private final String imageUrl;
    int qrSize;
    private View dialogView;
    Bitmap qrBitmap;
    private final String saveTitle;
    private final String saveDescription;
    final String qrContent;
    private NetRequest imageHelper;
    ImageView qrImageView;
    View progressBar;
    private String tag = "QRDialog";

    public QrCodeDialog(Activity activity, String imageUrl, String qrContent, String saveTitle, String saveDescription) {
        super(activity);
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.qrContent = qrContent;
        this.saveTitle = saveTitle;
        this.saveDescription = saveDescription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Integer math gives three fifths of the screen width, e.g. a 1080px screen yields
        // 1080*3/5 = 648px per side.
        qrSize = DensityUtil.getScreenWidth(getContext()) * 3 / 5;

        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_qr, null);
        dialogView.findViewById(R.id.save).setOnClickListener(this);
        qrImageView = (ImageView) dialogView.findViewById(R.id.imageView);
        progressBar = dialogView.findViewById(R.id.progress_bar);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 加载头像后生成带头像的二维码
        ImageLoaderHelper.getInstance().loadImage(imageUrl, new ImageLoaderHelper.ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // The loaded avatar goes to QrCodeUtils together with the text and size; the
                // result is kept in qrBitmap for saving.
                qrBitmap = QrCodeUtils.createQrCode(qrContent, bitmap, qrSize, qrSize);
                qrImageView.setImageBitmap(qrBitmap);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Error reason) {
                ToastUtils.showToast("获取头像失败");
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Recycling frees the bitmap's memory, so nothing may draw or save it afterwards;
        // saveImage compresses before it calls dismiss.
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save: {
                saveImage();
                break;
            }
        }
    }


    public void saveImage() {
        try {
            // The file route is used when external storage is mounted or built in; otherwise the
            // bitmap goes straight into MediaStore with the given title and description.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                String picName = System.currentTimeMillis() + ".jpg";
                File picFile = new File(StorageUtils.getImageDir(), picName);
                FileOutputStream fos = new FileOutputStream(picFile);
                try {
                    qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when compress throws.
                    fos.close();
                }
                // Registers the written file with MediaStore under picName, then asks the media
                // scanner to index it so it shows in the gallery.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        picFile.getAbsolutePath(), picName, null);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(picFile)));
            } else {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), qrBitmap, saveTitle, saveDescription);
            }
            dismiss();
            ToastUtils.showToast("保存成功");
        } catch (Exception e) {
            // Any failure, including a null qrBitmap when the avatar never loaded, leaves the
            // dialog open and shows the failure toast.
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        }

    }

}
