/*
 * Bottom sheet for sharing a shop link. onCreate anchors the window to the bottom, fills the
 * screen width through setContentLayout, and routes every button to onClick. onClick dismisses
 * first, then runs that button's empty hook and its action: SocialManager.share for the five
 * platforms, or copying the URL to the clipboard. The empty protected hooks let subclasses react
 * to each kind of click without touching the share logic.
 */
package com.nordenex.vshopbuyer.Library.Widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.SocialManager;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    private String shopUrl;
    private String title;
    private String imageUrl;
    private String description;

    public ShareDialog(Activity activity, String url, String title, String imageUrl, String description) {
        super(activity);
        this.shopUrl = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentLayout(R.layout.layout_dialog_share);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.pengyouquan).setOnClickListener(this);
        findViewById(R.id.weibo).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.qqzone).setOnClickListener(this);
        findViewById(R.id.copy_link).setOnClickListener(this);
        // Outside touches do not cancel; the decor-view listener below dismisses instead, so no
        // OnCancelListener fires.
        setCanceledOnTouchOutside(false);
        // Receives touches that no child view consumed; it dismisses, calls onOutsideTouch, and
        // returns false so the decor view's own handling still runs.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                onOutsideTouch();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The cast holds because the constructor accepts only an Activity, which is then passed to
        // SocialManager.share.
        Activity activity = (Activity) this.context;
        // Dismissing before the switch closes the sheet for every button, cancel included, before
        // any share or copy starts.
        dismiss();

        switch (v.getId()) {
            case R.id.wechat: {
                onShareClicked();
                // Arguments go in the order image URL, description, title, shop URL; only the two
                // WeChat targets receive the image.
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.WECHAT, imageUrl, description, title, shopUrl);
                break;
            }
            case R.id.pengyouquan: {
                onShareClicked();
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.WECHAT_TIMELINE, imageUrl, description, title, shopUrl);
                break;
            }
            case R.id.weibo: {
                onShareClicked();
                String subDescription = description;
                // Weibo gets at most the first 30 characters, e.g. a 45-character description is
                // cut to 30, and no image; description must not be null here.
                if (subDescription.length() > 30) subDescription = subDescription.substring(0, 30);
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.SINA_WEIBO, null, subDescription, title, shopUrl);
                break;
            }
            case R.id.qq: {
                onShareClicked();
                // QQ and QZone get the full description but no image.
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.QQ, null, description, title, shopUrl);

                break;
            }
            case R.id.qqzone: {
                onShareClicked();
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.QZONE, null, description, title, shopUrl);
                break;
            }
            case R.id.cancel:
                onCancelClicked();
                break;
            case R.id.copy_link:
                onCopyLinkClicked();
                // The clip is labelled Shop Link and holds only the URL.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Shop Link", shopUrl);
                cm.setPrimaryClip(clipData);
                ToastUtils.showToast("复制成功");
                break;
        }
    }

    protected void onShareClicked() {

    }

    protected void onCancelClicked() {

    }

    protected void onCopyLinkClicked() {

    }

    protected void onOutsideTouch() {

    }
}
