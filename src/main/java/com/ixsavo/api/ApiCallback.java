package com.ixsavo.api;

/**
 * The answer to {@link DeviceApi#fetchDataAsync}, given on the main thread.
 */
public interface ApiCallback {
  /**
   * Receives the response body as a string.
   */
  void onResponse(String data);

  /**
   * The failure counterpart of onResponse.
   */
  void onError(Throwable error);
}
