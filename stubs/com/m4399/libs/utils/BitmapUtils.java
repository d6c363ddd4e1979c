// Stand-in for the host's bitmap helpers: the colour filters of badges.
package com.m4399.libs.utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class BitmapUtils {

    /** Colours as they are. */
    public static ColorFilter getColorScaleFilter() {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    /** Grey: for a badge not earned. */
    public static ColorFilter getGrayscaleColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }
}
