/*
 * Carries a password change request: the old password plus the new one entered twice.
 */
package com.nordenex.vshopbuyer.Model.Send.Personal;

import com.nordenex.vshopbuyer.Model.Send.SendBaseCommand;

/**
 * 修改个人信息
 */
public class SendModifyInfo extends SendBaseCommand{
    public String new_password; //	新密码
    public String new_repassword; //	重复新密码
    public String password; //	旧密码
}
