package com.nordenex.vshopbuyer.Model.Receive.System;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

/**
 * Here the JSON key cdnService is camel case, unlike the cdn_service key used in Config.
 */
public class AvatarUploadToken extends ReceiveBaseCommand {
    @c_2(a = "uptoken")
    public String uptoken;
    @c_2(a = "host")
    public String host;
    @c_2(a = "cdnService")
    public String cdnService;
    @c_2(a = "original_file_key")
    public String originalFileKey;
    @c_2(a = "file_key")
    public String fileKey;
}
