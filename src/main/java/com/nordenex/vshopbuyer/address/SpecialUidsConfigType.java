package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Message.SpecialUidsConfigData;

/**
 * Captures the generic config result type for Gson parsing.
 */
final class SpecialUidsConfigType extends TypeToken<BaseDataResult<SpecialUidsConfigData>> {
}
