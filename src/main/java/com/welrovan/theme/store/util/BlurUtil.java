/*
 * Blurs a bitmap by averaging each channel over a window of 2·radius+1 pixels, first along every
 * row and then along every column of that result. The pixels are written into an ARGB_8888 copy of
 * the source.
 */
package com.welrovan.theme.store.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur, one pass across and one down.
 */
public class BlurUtil {
    public static Bitmap fastBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Row pass: each of the h lines starts at y·w and steps 1 between pixels.
        pixels = blurPass(pixels, w, h, radius, w, 1);
        // Column pass: each of the w lines starts at x and steps w between pixels.
        pixels = blurPass(pixels, h, w, radius, 1, w);
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each pixel with its neighbours along lines of the given length and steps. */
    private static int[] blurPass(int[] in, int length, int lines, int radius, int lineStep, int step) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n shrinks there: with radius 2, the first
                // pixel averages only indices 0 to 2, giving n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255 even when its top bit sets the
                    // int's sign bit.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each average before the channels are packed back
                // together.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
