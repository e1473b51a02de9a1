/*
 * Reads and writes the app's default SharedPreferences through static helpers, each of which
 * fetches the preferences from the application instance. Writes use apply, so they reach disk in
 * the background while later reads already see the new value. putObject and getObject work as a
 * pair: an object is serialized, Base64-encoded without line breaks and stored as a string under
 * its key, and it is read back by reversing those steps.
 */
package com.nordenex.vshopbuyer.Library.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.nordenex.vshopbuyer.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Static access to the app's default SharedPreferences. Objects are kept as Base64 text of their
 * Java serialization.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * 0 when the key is absent.
     */
    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * null when the key is absent.
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void putObject(String key, Serializable object) {
        // A null object removes the key, so getObject then returns null.
        if (object == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the text on one line; getObject must decode it with the same flag.
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Any failure, such as a field that cannot be serialized, is logged and leaves the
            // stored value as it was.
            Logger.error("putObject " + key + ": " + e);
        }
    }

    /**
     * null when the key is absent or its value no longer reads back (e.g. the class changed).
     */
    public static Object getObject(String key) {
        String text = getString(key);
        if (text == null) {
            return null;
        }
        try {
            // The caller must cast the returned Object to the type that was stored.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                // The stream is closed even when readObject throws.
                in.close();
            }
        } catch (Exception e) {
            Logger.error("getObject " + key + ": " + e);
            return null;
        }
    }
}
