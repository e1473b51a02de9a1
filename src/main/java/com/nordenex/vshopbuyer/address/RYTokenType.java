package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.Message.RYTokenObject;

/**
 * Captures the type for Gson parsing of the token reply.
 */
final class RYTokenType extends TypeToken<RYTokenObject> {
}
