/*
 * Gson type token giving BaseDataResult<AvatarUploadToken> as the reply type for
 * getAvatarUploadToken.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.AvatarUploadToken;

final class AvatarUploadTokenType extends com.google.gson.reflect.TypeToken<BaseDataResult<AvatarUploadToken>> {
}
