package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyInfo;

/**
 * Captures the generic result type for Gson parsing of profile edit replies.
 */
final class ModifyInfoDataType extends TypeToken<BaseDataResult<ModifyInfo>>{
}
