package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.OauthData;

/**
 * Captures the generic result type for Gson parsing of oauth replies.
 */
final class OauthDataType extends TypeToken<BaseDataResult<OauthData>>{
}
