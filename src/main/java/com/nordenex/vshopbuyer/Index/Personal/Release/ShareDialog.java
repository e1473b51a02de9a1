/*
 * Bottom-anchored dialog for a published video that offers to share it to five social targets
 * through SocialManager. The constructor copies the title, description and share URLs out of the
 * PublishVideo. onCreate binds the close button and the platform buttons to onClick, which
 * dismisses the dialog first and then shares. The preview shows the video's coverB image, while
 * shares send coverM.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.business.SocialManager;
import com.nordenex.vshopbuyer.Library.Widget.dialog.BaseDialog;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.PublishVideo;
import com.nordenex.vshopbuyer.R;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    private final PublishVideo video;
    private ImageView coverView;
    private String title;
    private String description;
    private String coverUrl;
    private String videoUrl;

    public ShareDialog(Context context, PublishVideo video) {
        super(context);
        this.video = video;
        this.title = this.video.title;
        this.description = this.video.description;
        // coverM and mUrl are what every platform receives as the image and the link.
        this.coverUrl = this.video.coverM;
        this.videoUrl = this.video.mUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentLayout(R.layout.fragment_home_personal_release_dlalog_notification);
        findViewById(R.id.close).setOnClickListener(this);
        coverView = (ImageView) findViewById(R.id.cover);
        loadCover();
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.pengyouquan).setOnClickListener(this);
        findViewById(R.id.weibo).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.qqzone).setOnClickListener(this);
    }

    private void loadCover() {
        ImageLoaderHelper.getInstance().displayImage(video.coverB, coverView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the share call, so it is gone whether or not the share
        // succeeds.
        dismiss();
        // The dialog must have been created with an Activity context, or this cast throws. The
        // close button matches no case, so it only dismisses.
        Activity activity = (Activity) context;
        switch (v.getId()) {
            case R.id.wechat:
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.WECHAT, title, description, coverUrl, videoUrl);
                break;
            case R.id.pengyouquan:
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.WECHAT_TIMELINE, title, description, coverUrl, videoUrl);
                break;
            case R.id.weibo:
                // Weibo gets no title and at most the first 30 characters of the description, e.g.
                // a 45-character text is cut to characters 0 to 29.
                String summary = description;
                //sina
                if (summary.length() > 30)
                    summary = summary.substring(0, 30);
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.SINA_WEIBO, null, summary, coverUrl, videoUrl);
                break;
            case R.id.qq:
                // QQ and Qzone get no title but the full description.
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.QQ, null, description, coverUrl, videoUrl);
                break;
            case R.id.qqzone:
                SocialManager.getInstance().share(activity, SocialManager.SharePlatform.QZONE, null, description, coverUrl, videoUrl);
                break;
        }
    }
}
