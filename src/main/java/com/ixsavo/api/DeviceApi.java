/*
 * Static wrappers that fetch data for a path and version through the shared ApiClient, always
 * passing the id from DeviceIdProvider; fetchData returns the response string, while
 * fetchDataAsync hands the result to an ApiCallback.
 */
package com.ixsavo.api;

import android.content.Context;

import com.device.core.api.ApiClient;
import com.device.core.id.DeviceIdProvider;

/**
 * Requests data through {@link ApiClient}, passing this device's id along.
 */
public class DeviceApi {
  public static String getDeviceId(Context context) {
    return DeviceIdProvider.getDeviceId(context);
  }

  static public String fetchData(String path, String version, Context context) {
    return ApiClient.getInstance(context).request(path, version, getDeviceId(context));
  }

  static public void fetchDataAsync(String path, String version, Context context, ApiCallback callback) {
    ApiClient.getInstance(context).request(path, version, getDeviceId(context), callback);
  }
}
