/*
 * Gson type token capturing BaseDataResult<Login>, the same generic type as LoginDataType.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;

final class LoginResultType extends TypeToken<BaseDataResult<Login>>{
}
