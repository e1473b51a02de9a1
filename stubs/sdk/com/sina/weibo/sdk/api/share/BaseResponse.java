// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.BaseResponse), not on Maven Central:
// the Weibo app's answer to a share; the app only passes it along.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
}
