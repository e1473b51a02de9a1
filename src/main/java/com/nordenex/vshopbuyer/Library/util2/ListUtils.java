/*
 * Null-tolerant helpers for lists: an emptiness check and joining strings with a separator, using
 * Android's TextUtils for the join itself.
 */
package com.nordenex.vshopbuyer.Library.util2;

import android.text.TextUtils;

import java.util.List;

public class ListUtils
{
    private ListUtils()
    {
        throw new AssertionError();
    }

    public static <V> boolean isEmpty(List<V> list)
    {
        // A null list is treated the same as an empty one.
        return list == null || list.size() == 0;
    }


    public static String join(List<String> list, char joinChar)
    {
        // Wraps the single char in a one-character string, so ',' joins like ",".
        char[] chars = {joinChar};
        return join(list, new String(chars));
    }

    public static String join(List<String> list, String joinString)
    {
        // A null list yields an empty string rather than an exception.
        if (list == null) return "";
        return TextUtils.join(joinString, list);
    }
}
