/*
 * Applies a depth-style animation to ViewPager swipes. A page at or left of center stays at full
 * size and opacity, while a page to its right is held in place as it shrinks and fades. Pages more
 * than one width away are hidden.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    // Pages leaving to the left stay in place; pages coming in from the right fade and grow.
    public void transformPage(@NonNull View view, float f) {
        int width = view.getWidth();
        if (f < -1.0f) {
            view.setAlpha(0.0f);
        } else if (f <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (f <= 1.0f) {
            view.setAlpha(1.0f - f);
            // Shifting by minus the width times f cancels the pager's own slide, so the page stays
            // centered while the current page slides off above it.
            view.setTranslationX(width * -f);
            // Scale runs linearly from 1 at offset 0 to MIN_SCALE at offset 1. For example, f =
            // 0.5 gives 0.5 * 0.25 + 0.75 = 0.875.
            float scale = ((1.0f - Math.abs(f)) * (1.0f - MIN_SCALE)) + MIN_SCALE;
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setAlpha(0.0f);
        }
    }
}
