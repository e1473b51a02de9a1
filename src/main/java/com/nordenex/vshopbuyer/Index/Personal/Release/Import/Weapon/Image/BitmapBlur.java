package com.nordenex.vshopbuyer.Index.Personal.Release.Import.Weapon.Image;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with three passes of a box blur per direction, which comes close to a gaussian
 * blur of the given radius.
 */
public class BitmapBlur {

    /**
     * @param canReuseInBitmap when true and the source is mutable, the source itself is blurred
     *                         and returned; otherwise a copy is.
     * @return the blurred bitmap, or null for a null source or a radius below 1.
     */
    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        if (src == null || radius < 1) {
            return null;
        }
        // The copy is mutable ARGB_8888, so setPixels can write the result back into it.
        Bitmap bitmap = canReuseInBitmap && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two w*h int arrays; the passes bounce between them, so no copy is needed per pass.
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            // After each pair of passes the result is back in pixels, which is what gets written
            // out.
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction, edges clamped,
     * using a running sum per channel.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Each sum covers 2*radius+1 samples; for example, radius 2 gives a window of 5.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                // >>> keeps alpha unsigned; >> would make any alpha above 127 negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates, so an average of 12.8 becomes 12.
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[index(line, clamp(i - radius, length), w, horizontal)];
                // Slides the window one step: the sample at i-radius leaves and the one at
                // i+radius+1 enters, both clamped to the edge.
                int entering = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
