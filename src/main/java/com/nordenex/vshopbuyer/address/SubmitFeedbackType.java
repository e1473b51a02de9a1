package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

/**
 * Response shape for submitFeedback: the plain BaseResult.
 */
final class SubmitFeedbackType extends com.a.a.c.a_2<BaseResult> {
}
