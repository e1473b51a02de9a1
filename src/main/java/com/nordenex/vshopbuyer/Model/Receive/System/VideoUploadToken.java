/*
 * Same five unannotated fields as ImageUploadtoken, each bound by Gson's default naming to the key
 * spelled like the field.
 */
package com.nordenex.vshopbuyer.Model.Receive.System;

import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class VideoUploadToken extends ReceiveBaseCommand {

    public String uptoken;//上传的token

    public String host;

    public String cdn_service;

    public String original_file_key;//上传原始文件的key

    public String file_key;//压缩后文件上传的key
}
