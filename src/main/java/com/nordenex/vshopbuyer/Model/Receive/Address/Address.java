/*
 * Gson model of one shipping address as returned by the server. Every field, including flags and
 * timestamps, is kept as a raw string under the JSON key named in its annotation. It is
 * Serializable through ReceiveBaseCommand and directly, so it can be passed between screens or
 * persisted.
 */
package com.nordenex.vshopbuyer.Model.Receive.Address;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class Address extends ReceiveBaseCommand implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("uid")
    public String uid;

    @SerializedName("phone")
    public String phone;

    @SerializedName("username")
    public String username;

    @SerializedName("type")
    public String type;

    @SerializedName("district")
    public String district;

    /**
     * Region codes and their display names arrive as separate paired fields, such as district and
     * district_name.
     */
    @SerializedName("district_name")
    public String districtName;

    @SerializedName("province")
    public String province;

    @SerializedName("province_name")
    public String provinceName;

    @SerializedName("city")
    public String city;

    @SerializedName("city_name")
    public String cityName;

    @SerializedName("detail")
    public String detail;

    @SerializedName("zipcode")
    public String zipcode;

    /**
     * Held as text, not a boolean, so callers must compare its string value.
     */
    @SerializedName("is_default")
    public String isDefault;

    @SerializedName("addtime")
    public String addtime;

    @SerializedName("deltime")
    public String deltime;

    /**
     * The server's own combined address text, separate from the individual parts above.
     */
    @SerializedName("full_address")
    public String fullAddress;

}
