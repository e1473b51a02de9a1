/*
 * Gson type token capturing the BaseResult type for parsing a plain reply.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

class OrderBaseResultTypeToken extends com.google.gson.reflect.TypeToken<BaseResult> {

    final CommentFragment owner;

    OrderBaseResultTypeToken(CommentFragment owner) {this.owner = owner;}
}
