/*
 * Gson type token for BaseDataResult<Config>, used by getDefaultSystemConfig.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.Config;

final class DefaultSystemConfigType extends com.google.gson.reflect.TypeToken<BaseDataResult<Config>> {
}
