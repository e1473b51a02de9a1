/*
 * Uploads a local image as the user's avatar in three steps, each started by the previous step's
 * callback: fetch an upload token, put the file to storage through AppContext's uploader, then
 * submit the resulting file key to the avatar endpoint. UploadTokenListener fills fileKey,
 * uploadToken and host and calls uploadFile. UploadCompleteListener calls submitAvatar when the
 * put succeeds, and ModifyAvatarListener delivers the server's reply to onSuccess. A failure at
 * any step goes to onError, and subclasses override the two empty hooks to react.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import android.content.Context;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyAvatar;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;
import com.nordenex.vshopbuyer.address.SystemApi;

import java.io.File;
import java.util.HashMap;

public class AvatarUploader {
    private static final String TAG = "AvatarUpload";
    private final File file;
    /**
     * Filled by UploadTokenListener before uploadFile runs; protected so the package's listeners
     * can write them.
     */
    protected String fileKey;
    protected String uploadToken;
    protected String host;
    protected String cdnService;
    protected NetRequest tokenRequest, submitRequest;

    private final Context context;

    public AvatarUploader(Context context, String path) {
        this.file = new File(path);
        this.context = context;
        // Read once here, then sent both with the token request and with the final submit.
        this.cdnService = AppContext.getInstance().getGlobalValue().getConfig().cdnService;
    }

    public void start() {
        requestToken();
    }

    private void requestToken() {
        //获取Token
        tokenRequest = SystemApi.getAvatarUploadToken(cdnService, new UploadTokenListener(this));
    }

    final void uploadFile() {
        // Needs fileKey and uploadToken already set from the token response; the completion
        // handler then chooses between onError and submitAvatar.
        AppContext.getInstance().getUploader().put(this.file, this.fileKey, this.uploadToken, new UploadCompleteListener(this), null);
    }

    protected void submitAvatar() {
        HashMap params = new HashMap<>();
        params.put("file_key", fileKey);
        params.put("host", host);
        params.put("cdn_service", cdnService);

        submitRequest = new TypedNetRequest<BaseDataResult<ModifyAvatar>>(ApiUrls.MODIFY_AVATAR, params
                , new ModifyAvatarTypeToken(this).getType(), new ModifyAvatarListener(this));
        submitRequest.enqueue();
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public String getHost() {
        return host;
    }

    public String getCdnService() {
        return cdnService;
    }

    /**
     * Covers only the token and submit requests.
     */
    public void cancel() {
        ApiRequestHelper.cancel(tokenRequest, submitRequest);
    }

    public void onSuccess(ModifyAvatar data){}

    public void onError(ApiError error){}
}
