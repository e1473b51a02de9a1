/*
 * Gson type token for BaseDataResult<List<Address>>, keeping the nested list's element type that
 * erasure would drop.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;

import java.util.List;

final class AddressListType extends com.google.gson.reflect.TypeToken<BaseDataResult<List<Address>>> {
}
