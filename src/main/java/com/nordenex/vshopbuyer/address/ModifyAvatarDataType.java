package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyAvatar;

/**
 * Captures the generic result type for Gson parsing of avatar edit replies.
 */
final class ModifyAvatarDataType extends TypeToken<BaseDataResult<ModifyAvatar>>{
}
