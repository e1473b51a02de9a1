/*
 * Hostname verifier installed on BETA connections. Each check goes to the default verifier that
 * HttpsURLConnection returns at the time of the call.
 */
package jp.elvivan.android.sdk.api.request;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
    final ApiRequest request;

    PlatformHostnameVerifier(ApiRequest request) {
	this.request = request;
    }

    @Override
    public final boolean verify(String s, SSLSession sslSession) {
	return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
