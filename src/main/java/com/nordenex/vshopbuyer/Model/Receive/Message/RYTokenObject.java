/*
 * A BaseDataResult fixed to a String payload; it adds no fields of its own.
 */
package com.nordenex.vshopbuyer.Model.Receive.Message;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;

public class RYTokenObject extends BaseDataResult<String> {
}
