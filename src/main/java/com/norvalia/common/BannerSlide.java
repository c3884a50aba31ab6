/*
 * Wraps one banner bitmap so the slider can hold a list of slides; the bitmap is null until set.
 */
package com.norvalia.common;

import android.graphics.Bitmap;

/**
 * One downloaded home banner image for the slider.
 */
public class BannerSlide {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
