/*
 * Carries a third-party login request. It holds the SocialManager platform used, the token with
 * its expiry and bind id, and the profile fields read from that platform.
 */
package com.nordenex.vshopbuyer.Model.Send.Public;

import com.nordenex.vshopbuyer.business.SocialManager;
import com.nordenex.vshopbuyer.Model.Send.SendBaseCommand;

public class SendOauth extends SendBaseCommand{
    public SocialManager.SharePlatform type;
    public String isBusiness;
    public String oauthToken;
    public String expire;
    public String bindId;

    public String nickname;
    public String avatar;
    public String unionId;
    public SexType sex;

    public static enum SexType {
        UNKNOWN,
        MALE,
        FEMALE;

        private SexType() {
        }
    }
}
