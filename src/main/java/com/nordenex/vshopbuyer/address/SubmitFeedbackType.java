/*
 * Gson type token for a bare BaseResult reply, used by submitFeedback.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

final class SubmitFeedbackType extends com.google.gson.reflect.TypeToken<BaseResult> {
}
