/*
 * Carries a phone sign-up request: the phone and its country, the password entered twice, the
 * code, and the is_business flag.
 */
package com.nordenex.vshopbuyer.Model.Send.Public;

import com.nordenex.vshopbuyer.Model.Send.SendBaseCommand;

public class SendRegister extends SendBaseCommand{

    public String phone;
    public String password;
    public String is_business;
    public String repassword;
    public String code;
    public String phone_country;
}
