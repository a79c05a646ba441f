/*
 * Static helper; inPreferredConfig is only a preference, and decodeResource returns null when the
 * resource cannot be decoded, so callers must handle a null bitmap.
 */
package com.evlevex.geecar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /**
     * Decodes a drawable or mipmap resource in RGB_565, which needs half the memory of ARGB_8888,
     * for the large backgrounds.
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
