/*
 * Upload credential fields without annotations; under Gson's default naming each snake_case field
 * name is itself the JSON key, so renaming a field changes the key it reads.
 */
package com.nordenex.vshopbuyer.Model.Receive.System;

import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

public class ImageUploadtoken extends ReceiveBaseCommand {
    public String uptoken;//上传的token

    public String host;

    public String cdn_service;

    public String original_file_key;//上传原始图片的key

    public String file_key;//压缩后文件上传的key
}
