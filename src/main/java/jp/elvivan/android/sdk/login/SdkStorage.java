/*
 * Entry point for login and stored credentials. It starts login or auto-login from an Activity,
 * optionally with a Locale, and returns a LoginSession to follow. It also exposes the current
 * AccessToken, callbacks for changes to it, and futures for pending login and logout.
 */
package jp.elvivan.android.sdk.login;

import android.app.Activity;

import java.util.Locale;
import java.util.concurrent.Future;

import jp.elvivan.android.sdk.model.AccessToken;

/**
 * ログインと認証情報を扱うインターフェース
 */
public interface SdkStorage {

    public boolean addProfileCallback(ProfileCallback callback);
    public boolean removeProfileCallback(ProfileCallback callback);
    
    /**
     * {@link AccessToken}を取得します。
     * 
     * @return {@link AccessToken}
     */
    public AccessToken getCurrentProfile() ;
    
    
    public LoginSession startAutoLogin(Activity activity);
    public LoginSession startAutoLoginWithLocale(Activity activity , Locale locale);

    public LoginSession startLogin(Activity activity);
    public LoginSession startLoginWithLocale(Activity activity , Locale locale);
    
    public Future<?> getLogoutFuture();
    public Future<?> getLoginFuture();
    
}
