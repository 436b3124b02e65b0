/*
 * Sets the same Typeface in both hooks, so text is measured with the font it is drawn with and
 * line widths match what appears.
 */
package com.allelin.mango.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws and measures its text with the given Typeface.
 */
public class typeFaceCustom extends MetricAffectingSpan {
    private Typeface typeface;

    public typeFaceCustom(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTypeface(typeface);
    }
}
