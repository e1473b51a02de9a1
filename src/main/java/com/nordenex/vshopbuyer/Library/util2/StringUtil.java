/*
 * Null-safe string checks: blankness, emptiness and length, each treating null as empty.
 */
package com.nordenex.vshopbuyer.Library.util2;

public class StringUtil
{
    private StringUtil()
    {
        throw new AssertionError();
    }

    public static boolean isBlank(String input)
    {
        // Trims first, so "   " counts as blank even though isEmpty would return false for it.
        return input == null || input.trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence charSequence)
    {
        return charSequence == null || charSequence.length() == 0;
    }

    public static int length(CharSequence charSequence)
    {
        // Returns 0 for null, so callers can compare lengths without a null check.
        return charSequence == null ? 0 : charSequence.length();
    }

}
