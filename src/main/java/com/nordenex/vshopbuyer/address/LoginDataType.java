/*
 * Gson type token capturing BaseDataResult<Login> for parsing login replies with data.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;

final class LoginDataType extends TypeToken<BaseDataResult<Login>>{
}
