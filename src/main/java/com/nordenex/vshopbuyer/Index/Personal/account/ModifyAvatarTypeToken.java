/*
 * Subclasses Gson's TypeToken with a fixed type argument, so getType returns
 * BaseDataResult<ModifyAvatar> for parsing the avatar submit response.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyAvatar;

class ModifyAvatarTypeToken extends com.google.gson.reflect.TypeToken<BaseDataResult<ModifyAvatar>> {
    final AvatarUploader uploader;

    ModifyAvatarTypeToken(AvatarUploader uploader) {
        this.uploader = uploader;
    }
}
