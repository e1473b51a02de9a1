package com.nordenex.vshopbuyer.Model.Receive.Personal;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

/**
 * Reply after an avatar change, which also carries back nickname and status.
 */
public class ModifyAvatar extends ReceiveBaseCommand {

    @c_2(a = "avatar_s")
    public String avatarS;
    @c_2(a = "avatar_m")
    public String avatarM;
    @c_2(a = "avatar_b")
    public String avatarB;
    @c_2(a = "status")
    public String status;
    @c_2(a = "nickname")
    public java.lang.String nickname;


}
