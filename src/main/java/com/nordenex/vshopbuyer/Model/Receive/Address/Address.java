package com.nordenex.vshopbuyer.Model.Receive.Address;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class Address extends ReceiveBaseCommand implements Serializable {
    @c_2(a = "id")
    public String id;

    @c_2(a = "uid")
    public String uid;

    @c_2(a = "phone")
    public String phone;

    @c_2(a = "username")
    public String username;

    @c_2(a = "type")
    public String type;

    @c_2(a = "district")
    public String district;

    @c_2(a = "district_name")
    public String districtName;

    @c_2(a = "province")
    public String province;

    @c_2(a = "province_name")
    public String provinceName;

    @c_2(a = "city")
    public String city;

    @c_2(a = "city_name")
    public String cityName;

    @c_2(a = "detail")
    public String detail;

    @c_2(a = "zipcode")
    public String zipcode;

    @c_2(a = "is_default")
    public String isDefault;

    @c_2(a = "addtime")
    public String addtime;

    @c_2(a = "deltime")
    public String deltime;

    @c_2(a = "full_address")
    public String fullAddress;

}
