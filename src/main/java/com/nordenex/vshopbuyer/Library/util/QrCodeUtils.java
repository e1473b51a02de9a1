/*
 * Encodes text as a QR code bitmap of the requested size. ZXing produces a bit matrix; each set
 * bit becomes a black pixel and each clear bit a white one, and the pixels are copied into an
 * ARGB_8888 bitmap. When a logo is given, it is scaled onto the centre afterwards.
 */
package com.nordenex.vshopbuyer.Library.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code with ZXing; an optional logo goes in the middle (high error correction keeps it
 * readable).
 */
public class QrCodeUtils {

    /**
     * null when the content cannot be encoded.
     */
    public static Bitmap createQrCode(String content, Bitmap logo, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text be encoded, level H is the highest error correction, and a
            // margin of one module keeps the quiet zone narrow.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are laid out row by row, so (x, y) sits at index y * width + x; for width
            // 300, the point (5, 2) is at index 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo takes a fifth of the code's width, centred.
                int logoW = width / 5;
                // For a 300 by 300 code, the logo box is 60 by 60 with its top-left corner at
                // (120, 120); the logo is stretched to fill that box whatever its own shape.
                int logoH = height / 5;
                int left = (width - logoW) / 2;
                int top = (height - logoH) / 2;
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
            }
            return bitmap;
        } catch (Exception e) {
            // An exception from encoding or from creating the bitmap is logged and gives null.
            Logger.error("createQrCode: " + e);
            return null;
        }
    }
}
