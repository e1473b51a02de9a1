/*
 * Gson target for upload credentials; fields carry camelCase names with annotations, and the CDN
 * key here is cdnService, while ImageUploadtoken and VideoUploadToken read cdn_service.
 */
package com.nordenex.vshopbuyer.Model.Receive.System;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class AvatarUploadToken extends ReceiveBaseCommand {
    @SerializedName("uptoken")
    public String uptoken;
    @SerializedName("host")
    public String host;
    @SerializedName("cdnService")
    public String cdnService;
    @SerializedName("original_file_key")
    public String originalFileKey;
    @SerializedName("file_key")
    public String fileKey;
}
