/*
 * Full-screen dialog where the viewer types a comment, which is posted at the video position
 * captured when the dialog opens. onCreate sizes the window, records that position, shows it in
 * the hint and installs the listeners. Sending goes through submitComment, from either the send
 * button or the keyboard's send action, and PushListener finishes the flow. A list button swaps
 * this dialog for the comment list, and closing by back key or outside touch resumes the video.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoDetailFragment;
import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.BaseVideoView;
import com.nordenex.vshopbuyer.Library.Widget.dialog.BaseDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.LoadingDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class CommentPushDialog extends BaseDialog implements View.OnClickListener {
    public final String tag = "CommentPushDialog";

    /**
     * Read by PushListener and PushDialogTouchListener, which fetch the current video view from
     * it.
     */
    final VideoDetailFragment videoPageHost;

    private final BaseVideoView videoView;
    EditText commentEdit;

    /**
     * Playback position in whole seconds, set once in onCreate and sent as show_point. It stays 0
     * when there is no video view.
     */
    private int positionSeconds = 0;
    /**
     * Created on the first submit and reused afterwards; PushListener hides it on both success and
     * error.
     */
    LoadingDialog loadingDialog;
    private NetRequest pushRequest;

    public CommentPushDialog(VideoDetailFragment host) {
        super(host.getContext(), R.style.dialogStyle_CloseOnTouchOutside);
        this.videoPageHost = host;
        this.videoView = host.getVideoView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // Zero decor padding and a MATCH_PARENT width and height make the window fill the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialogAnimation);
        window.getDecorView().setOnTouchListener(new PushDialogTouchListener(this));

        setContentLayout(R.layout.fragment_home_index_video_player_dialog_comment_push);

        findViewById(R.id.send).setOnClickListener(this);
        findViewById(R.id.list).setOnClickListener(this);

        commentEdit = (EditText) findViewById(R.id.comment);
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        commentEdit.setOnEditorActionListener(new PushEditorActionListener(this));
        if (videoView != null) {
            // Adding 500 before dividing rounds milliseconds to the nearest second: 61499 ms gives
            // 61, and 61500 gives 62.
            positionSeconds = (videoView.getCurrentPosition() + 500) / 1000;
        }
        // Shown as mm:ss, so 61 s reads 01:01. Minutes are not capped here, so 6000 s reads
        // 100:00.
        commentEdit.setHint(String.format("评论将发布于%02d:%02d", positionSeconds / 60, positionSeconds % 60));
        // Scrolls the window up as the visible frame shrinks, so the input stays above the
        // keyboard.
        commentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    /**
     * Returns true when the text is too short, which makes the editor action count as handled, and
     * false once the request is sent. The send button ignores the result.
     */
    final boolean submitComment() {
        // Text of 0 or 1 characters is rejected; at least 2 are needed.
        if (commentEdit.getText().length() < 2) {
            ToastUtils.showToast("评论内存不少于2个字");
            return true;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }

        loadingDialog.show();

        // The text is sent as typed. The login avatar is not sent but is passed on to
        // PushListener.
        String comment = commentEdit.getText().toString();
        String timeS = String.valueOf(positionSeconds);
        String vid = videoPageHost.getVideoInfo().id;
        String avatar = AppContext.getInstance().getGlobalValue().getLogin().avatarS;

        HashMap<String, String> params = new HashMap<>();
        params.put("comment", comment);
        params.put("en_video_id", vid);
        params.put("show_point", timeS);

        // PushListener receives the time, text and avatar so it can hand them to the host on
        // success.
        pushRequest = new TypedNetRequest<BaseResult>(ApiUrls.COMMENT_PUSH, params, new PushTypeToken(this).getType(), new PushListener(this, timeS, comment, avatar));
        pushRequest.enqueue();
        return false;
    }

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            videoView.resume();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Cancels the post request so its listener is not delivered after dismiss.
        ApiRequestHelper.cancel(pushRequest);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                submitComment();
                break;

            case R.id.list:
                // The reverse of the list dialog's push button: the list is shown, then this
                // dialog dismisses, and the video is left as it is.
                new CommentListDialog(videoPageHost).show();
                dismiss();
                break;

            default:
                break;
        }
    }
}
