/*
 * Gson type token for a bare BaseResult reply, used by sendVerifyCode.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

final class SendVerifyCodeType extends com.google.gson.reflect.TypeToken<BaseResult> {
}
