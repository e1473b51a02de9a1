package com.nordenex.vshopbuyer.Model.Receive.Message;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * One user entry from the list response; the three avatar fields carry the s, m and b sizes
 * separately.
 */
public class UserInfoRY  extends ReceiveBaseCommand implements Serializable {

    @c_2(a = "uid")
    public String uid;
    @c_2(a = "avatar_s")
    public String avatarS;
    @c_2(a = "avatar_m")
    public String avatarM;
    @c_2(a = "avatar_b")
    public String avatarB;
    @c_2(a = "nickname")
    public String nickname;
    @c_2(a = "status")
    public String status;
    @c_2(a = "phone")
    public String phone;
}
