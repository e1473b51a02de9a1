package com.nordenex.vshopbuyer.Model.Receive.Message;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

import java.util.List;

/**
 * The list is read from the data key and stays null when that key is absent.
 */
public class UserListResult extends BaseResult {
    @c_2(a = "data")
    public List<UserInfoRY> list;
}
