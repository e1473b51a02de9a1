/*
 * Saves edits to an existing video, uploading only the parts that changed. The chain runs cover
 * token, cover upload, video token, video upload and then the update request. uploadCover jumps
 * straight to uploadVideo when the cover is unchanged, and uploadVideo jumps straight to
 * submitUpdate when the video is unchanged, so an edit to the text alone sends the update at once.
 * Progress appears as a percentage in the service's own notification rather than being broadcast
 * to the list. cancelUpdate cancels pending requests, sets finished and stops the service.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.System.ImageUploadtoken;
import com.nordenex.vshopbuyer.Model.Receive.System.VideoUploadToken;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiUrls;
import com.nordenex.vshopbuyer.Library.util2.PasswordEncrypter;

import java.io.File;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class UpdateService extends Service {
    private final String tag = "UpdateService";
    private final String failMessage = "修改失败";
    long totalBytes;
    long uploadedBytes;
    long coverBytes;
    long videoBytes;
    boolean finished;
    /**
     * Set up in initSizes; updateProgress needs it, so initSizes must run before any progress
     * arrives.
     */
    private NumberFormat percentFormat;
    NotificationManager notificationManager;
    private android.support.v4.app.NotificationCompat.Builder notificationBuilder;

    private RemoteViews notificationView;

    private File coverFile;
    File videoFile;
    /**
     * Random notification tag; together with id 0 it names the single notification that
     * updateProgress replaces.
     */
    String uploadId;

    UpdateInfo updateInfo;
    private NetRequest coverTokenRequest;
    private NetRequest videoTokenRequest;
    private NetRequest updateRequest;
    String coverKey;
    String videoKey;

    public UpdateService() {
    }

    @Override
    public void onCreate() {
    }

    /**
     * Puts the edit data into the intent under "UpdateInfo", the key onStartCommand reads back.
     */
    public static void start(final Context context, final UpdateInfo updateInfo) {
        final Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("UpdateInfo", updateInfo);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The system may restart the service with a null intent; with no edit data the service
        // cancels and stops itself.
        if (intent == null) {
            cancelUpdate();
            return super.onStartCommand(intent, flags, startId);
        }
        final Serializable serializable = intent.getSerializableExtra("UpdateInfo");
        if (serializable == null) {
            cancelUpdate();
            return super.onStartCommand(intent, flags, startId);
        }
        this.updateInfo = (UpdateInfo) serializable;
        // Order matters: sizes and the formatter first, then the notification, then the upload
        // whose progress updates both.
        initSizes();
        showNotification();
        startUpload();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @android.support.annotation.Nullable
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        cancelUpdate();
        super.onDestroy();
    }

    private void initSizes() {
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);
        uploadedBytes = 0;
        // An unchanged part leaves its file unset and its byte count at its current value, which
        // is 0 on a fresh instance. For example, changing only an 8,000,000-byte video makes
        // totalBytes 8,000,000.
        if (updateInfo.isCoverChange) {
            coverFile = new File(updateInfo.coverPath);
            coverBytes = coverFile.length();
        }
        if (updateInfo.isVideoChange) {
            videoFile = new File(updateInfo.videoPath);
            videoBytes = videoFile.length();
        }
        totalBytes = coverBytes + videoBytes;
    }

    private void showNotification() {
        // The notification uses a custom layout that starts at "0%"; only its message text changes
        // later.
        notificationView = new RemoteViews(getPackageName(), R.layout.layout_notification);
        notificationView.setTextViewText(R.id.message, "0%");
        notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(notificationView);
        uploadId = UUID.randomUUID().toString();
        final int notifyId = 0;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted with a tag and an id, so later notify calls with the same pair replace it instead
        // of adding another.
        notificationManager.notify(uploadId, notifyId, notificationBuilder.build());
    }

    final void updateProgress(final long totalBytes, final long uploadedBytes) {
        // For example, 1,250,000 of 10,000,000 bytes gives 0.125, shown as "12.5%" by the locale's
        // percent format with at most two fraction digits.
        final double percentage = Double.valueOf(uploadedBytes) / Double.valueOf(totalBytes);
        final String percentageString = percentFormat.format(percentage);
        notificationView.setTextViewText(R.id.message, percentageString);
        notificationManager.notify(uploadId, 0, notificationBuilder.build());
    }

    private void startUpload() {
        finished = false;
        uploadCover();
    }

    private void uploadCover() {
        if (!updateInfo.isCoverChange) {
            uploadVideo();
        } else {
            final HashMap params = new HashMap<>();
            // Here the token request sends the cover's full path as the name.
            params.put("name", coverFile.getPath());
            params.put("cdn_service", AppContext.getInstance().getGlobalValue().getConfig().cdnService);
            coverTokenRequest = new TypedNetRequest<>(
                    ApiUrls.COVER_TOKEN,
                    params,
                    new CoverTokenType(this).getType(),
                    new UpdateCoverTokenCallback(this)
            );
            coverTokenRequest.enqueue();
        }
    }

    final void uploadCoverFile(final ImageUploadtoken token) {
        // Same uploader options as publishing: no extra params or MIME type, no CRC check, plus a
        // progress handler and a cancel checker.
        AppContext.getInstance().getUploader().put(
                coverFile,
                token.file_key,
                token.uptoken,
                new UpdateCoverUploadHandler(this),
                new com.qiniu.android.storage.UploadOptions(null, null, false, new UpdateCoverProgressHandler(this), new CoverCancelChecker(this))
        );
    }

    /**
     * Package-private so the step after the cover can call it; uploadCover also calls it directly
     * when the cover is unchanged.
     */
    final void uploadVideo() {
        if (!updateInfo.isVideoChange) {
            submitUpdate();
        } else {
            final HashMap params = new HashMap<>();
            params.put("name", videoFile.getPath());
            params.put("cdn_service", AppContext.getInstance().getGlobalValue().getConfig().cdnService);
            videoTokenRequest = new TypedNetRequest<>(
                    ApiUrls.VIDEO_TOKEN,
                    params,
                    new VideoTokenType(this).getType(),
                    new UpdateVideoTokenCallback(this)
            );
            videoTokenRequest.enqueue();
        }
    }

    final void uploadVideoFile(final VideoUploadToken token, final File videoFile) {
        AppContext.getInstance().getUploader().put(
                videoFile,
                token.file_key,
                token.uptoken,
                new UpdateVideoUploadHandler(this),
                new com.qiniu.android.storage.UploadOptions(null, null, false, new UpdateVideoProgressHandler(this), new VideoCancelChecker(this))
        );
    }

    final void submitUpdate() {
        final HashMap params = new HashMap<>();
        // The id selects the video to update; title and description are always sent.
        params.put("id", updateInfo.id);
        params.put("title", updateInfo.title);
        params.put("description", updateInfo.description);
        // The cover key, video type, video key and video details are added only for the parts that
        // changed, so coverKey and videoKey need to be set only when their part was uploaded.
        if (updateInfo.isCoverChange) params.put("cover_upload", coverKey);
        if (updateInfo.isVideoChange) {
            params.put("video_type", "1");
            params.put("video_upload", videoKey);
            params.put("video_info", buildVideoInfo(videoFile, updateInfo));
        }
        updateRequest = new TypedNetRequest<>(
                ApiUrls.UPDATE_VIDEO,
                params,
                new UpdateResultType(this).getType(),
                new UpdateSubmitCallback(this)
        );
        updateRequest.enqueue();
    }

    /**
     * Same JSON as in ReleaseService: a fixed "640-640" resolution, or null if building fails.
     */
    public static String coverTokenJson(final ImageUploadtoken token) {
        String result = null;
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("cdn_service", token.cdn_service);
            jsonObject.put("host", token.host);
            jsonObject.put("file_key", token.file_key);
            jsonObject.put("resolution", "640-640");
            result = jsonObject.toString();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String videoTokenJson(final VideoUploadToken token) {
        String result = null;
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("cdn_service", token.cdn_service);
            jsonObject.put("host", token.host);
            jsonObject.put("file_key", token.file_key);
            jsonObject.put("resolution", "640-640");
            result = jsonObject.toString();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Static, so it takes the file and edit data as arguments; it reads videoResolution from
     * UpdateInfo and returns null if any step throws.
     */
    public static String buildVideoInfo(final File videoFile, final UpdateInfo releaseInfo) {
        String result = null;
        try {
            final JSONObject videoInfo = new JSONObject();
            videoInfo.put("md5", PasswordEncrypter.md5(videoFile));
            videoInfo.put("size", videoFile.length());
            videoInfo.put("total_time", releaseInfo.mediaDuration);
            videoInfo.put("resolution", releaseInfo.videoResolution);
            result = videoInfo.toString();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void cancelUpdate() {
        // Each request is cancelled only if it exists and is not already cancelled, because
        // skipped or unreached steps never create theirs.
        if (coverTokenRequest != null && !coverTokenRequest.isCanceled()) coverTokenRequest.cancel();
        if (videoTokenRequest != null && !videoTokenRequest.isCanceled()) videoTokenRequest.cancel();
        if (updateRequest != null && !updateRequest.isCanceled()) updateRequest.cancel();
        // finished is set after the requests are cancelled, and then the service stops itself;
        // this also runs when cancelUpdate is called from onDestroy.
        finished = true;
        stopSelf();
    }
}
