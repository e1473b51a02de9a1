/*
 * Carries phone-and-password login credentials plus the is_business flag, all as strings.
 */
package com.nordenex.vshopbuyer.Model.Send.Public;

import com.nordenex.vshopbuyer.Model.Send.SendBaseCommand;

public class SendLogin extends SendBaseCommand{
    public String phone;
    public String password;
    public String is_business;
}
