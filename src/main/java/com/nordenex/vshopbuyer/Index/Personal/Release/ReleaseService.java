/*
 * Publishes a new video in a fixed chain of steps. It measures the cover and video files, fetches
 * a cover upload token, uploads the cover, fetches a video token, uploads the video, and then
 * posts the title, description, both file keys and the video details. Each step hands this service
 * to a callback or handler object; the later steps are package-private methods those objects can
 * call. Byte counts in the fields let progress be broadcast to IndexFragment as a fraction of both
 * files together. finish cancels pending requests and sets finished, which
 * ReleaseCoverCancelChecker reports to the uploader.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.System.ImageUploadtoken;
import com.nordenex.vshopbuyer.Model.Receive.System.VideoUploadToken;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;
import com.nordenex.vshopbuyer.Library.util2.PasswordEncrypter;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class ReleaseService extends Service {
    private final String tag = "PushService";
    private final String failMessage = "发布失败";
    private ReleaseInfo releaseInfo;
    private NetRequest coverTokenRequest;
    private NetRequest videoTokenRequest;
    private NetRequest publishRequest;
    private File coverFile;
    File videoFile;
    /**
     * Sizes in bytes: totalBytes is cover plus video and serves as the progress denominator, and
     * uploadedBytes restarts at 0 on each start.
     */
    long coverBytes;
    long videoBytes;
    long totalBytes;
    long uploadedBytes;
    /**
     * Set false by startUpload and true by finish; ReleaseCoverCancelChecker passes it to the
     * uploader as the cancellation state.
     */
    boolean finished;
    /**
     * Server keys of the uploaded files; both must be set before publish sends them.
     */
    String coverKey;
    String videoKey;

    public ReleaseService() {
    }

    @Override
    public void onCreate() {
    }

    /**
     * Puts the release data into the intent under "ReleaseInfo", the key onStartCommand reads
     * back.
     */
    public static void start(final Context context, final ReleaseInfo releaseInfo) {
        final Intent intent = new Intent(context, ReleaseService.class);
        intent.putExtra("ReleaseInfo", releaseInfo);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The system may restart a started service with a null intent; without release data there
        // is nothing to upload, so the service stops itself.
        if (intent == null) {
            finish();
            return super.onStartCommand(intent, flags, startId);
        }
        final Serializable serializable = intent.getSerializableExtra("ReleaseInfo");
        if (serializable == null) {
            finish();
            return super.onStartCommand(intent, flags, startId);
        }
        this.releaseInfo = (ReleaseInfo) serializable;
        // Sizes must be known before the upload begins, because progress is computed against
        // totalBytes.
        prepareFiles();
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
        // Destroying the service also cancels pending requests and sets finished, so an upload in
        // progress sees the cancel signal.
        finish();
        super.onDestroy();
    }

    private void prepareFiles() {
        uploadedBytes = 0;
        coverFile = new File(releaseInfo.coverPath);
        coverBytes = coverFile.length();
        videoFile = new File(releaseInfo.videoPath);
        videoBytes = videoFile.length();
        // For example, a 200,000-byte cover and a 9,800,000-byte video give a totalBytes of
        // 10,000,000.
        totalBytes = coverBytes + videoBytes;
    }

    private void startUpload() {
        finished = false;
        requestCoverToken();
    }

    private void requestCoverToken() {
        final HashMap params = new HashMap<>();
        // The cover token request sends the cover's file name and the configured CDN service.
        params.put("name", coverFile.getName());
        params.put("cdn_service", AppContext.getInstance().getGlobalValue().getConfig().cdnService);
        coverTokenRequest = new TypedNetRequest<>(
                ApiUrls.COVER_TOKEN,
                params,
                new ReleaseCoverTokenType(this).getType(),
                new ReleaseCoverTokenCallback(this)
        );
        coverTokenRequest.enqueue();
    }

    final void uploadCover(final ImageUploadtoken token) {
        // Uploads the cover under the key and token from the server, with no extra params or MIME
        // type and no CRC check, plus a progress handler and the cancel checker tied to finished.
        AppContext.getInstance().getUploader().put(
                coverFile,
                token.file_key,
                token.uptoken,
                new ReleaseCoverUploadHandler(this),
                new com.qiniu.android.storage.UploadOptions(null, null, false, new ReleaseCoverProgressHandler(this), new ReleaseCoverCancelChecker(this))
        );
    }

    final void requestVideoToken() {
        final HashMap params = new HashMap<>();
        // The video token request sends the video's full path as the name.
        params.put("name", videoFile.getPath());
        params.put("cdn_service", AppContext.getInstance().getGlobalValue().getConfig().cdnService);
        videoTokenRequest = new TypedNetRequest<>(
                ApiUrls.VIDEO_TOKEN,
                params,
                new ReleaseVideoTokenType(this).getType(),
                new ReleaseVideoTokenCallback(this)
        );
        videoTokenRequest.enqueue();
    }

    final void uploadVideo(final VideoUploadToken token, final File videoFile) {
        // Uploads the file passed in rather than the videoFile field, with the same options set up
        // as the cover upload.
        AppContext.getInstance().getUploader().put(
                videoFile,
                token.file_key,
                token.uptoken,
                new ReleaseVideoUploadHandler(this),
                new com.qiniu.android.storage.UploadOptions(null, null, false, new ReleaseVideoProgressHandler(this), new ReleaseVideoCancelChecker(this))
        );
    }

    final void publish() {
        final HashMap params = new HashMap<>();
        params.put("title", releaseInfo.title);
        params.put("description", releaseInfo.description);
        // The video type is always sent as "1"; video_info is null if building it fails.
        params.put("video_type", "1");
        params.put("cover_upload", coverKey);
        params.put("video_upload", videoKey);
        params.put("video_info", buildVideoInfo());
        publishRequest = new TypedNetRequest<>(
                ApiUrls.PUBLISH_VIDEO,
                params,
                new PublishVideoType(this).getType(),
                new PublishResultCallback(this)
        );
        publishRequest.enqueue();
    }

    /**
     * Builds a JSON description of an uploaded cover with a fixed "640-640" resolution; it returns
     * null if building the JSON throws.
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

    /**
     * The same shape as coverTokenJson, filled from a video token.
     */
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

    final void setProgress(final long totalBytes, final long progressBytes) {
        // The totalBytes parameter shadows the field, so callers choose which total to pass. For
        // example, 2,500,000 of 10,000,000 bytes gives 0.25, sent as the string "0.25", which the
        // fragment's receiver parses back.
        final double percentage = Double.valueOf(progressBytes) / Double.valueOf(totalBytes);
        final String percentageString = String.valueOf(percentage);
        final Intent intent = new Intent();
        intent.setAction(IndexFragment.ADD_VIDEO_PROGRESS);
        intent.putExtra(IndexFragment.PROGRESS, percentageString);
        sendBroadcast(intent);
    }

    public String buildVideoInfo() {
        String result = null;
        try {
            final JSONObject videoInfo = new JSONObject();
            // Reads the whole video file to compute its MD5; if any step throws, the error is
            // logged and the method returns null.
            videoInfo.put("md5", PasswordEncrypter.md5(videoFile));
            videoInfo.put("size", videoFile.length());
            videoInfo.put("total_time", releaseInfo.mediaDuration);
            videoInfo.put("resolution", releaseInfo.resolution);
            result = videoInfo.toString();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void finish() {
        // Only the three server requests are cancelled here; file uploads stop through the
        // finished flag, which their cancellation signals report.
        ApiRequestHelper.cancel(coverTokenRequest, videoTokenRequest, publishRequest);
        finished = true;
        stopSelf();
    }
}
