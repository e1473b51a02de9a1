// Stand-in for the device SDK's API client (com.device.core.api.ApiClient), not on any public
// registry. The path is taken as a URL and fetched with GET, the version and device id added as
// query parameters; the answer is the response body, or null (async: onError) when the fetch
// fails or the status is not 200. Async answers come on the main looper.
package com.device.core.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixsavo.api.ApiCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApiClient {
    private static ApiClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public String request(String path, String version, String deviceId) {
        try {
            return fetch(path, version, deviceId);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void request(final String path, final String version, final String deviceId, final ApiCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = null;
                Throwable error = null;
                try {
                    data = fetch(path, version, deviceId);
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
                final String answer = data;
                final Throwable failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (failure == null) {
                            callback.onResponse(answer);
                        } else {
                            callback.onError(failure);
                        }
                    }
                });
            }
        }, "device-api").start();
    }

    private static String fetch(String path, String version, String deviceId) throws IOException {
        String url = Uri.parse(path).buildUpon()
                .appendQueryParameter("version", version)
                .appendQueryParameter("device_id", deviceId)
                .build().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
