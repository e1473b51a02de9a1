package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.Message.UserListResult;

/**
 * Captures the type for Gson parsing of the user list reply.
 */
final class UserListType extends TypeToken<UserListResult> {
}
