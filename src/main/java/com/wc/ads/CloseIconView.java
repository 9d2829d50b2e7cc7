/*
 * Draws a close button as a grey filled disc with a white X, sized from the view's bounds at each
 * draw and labelled "Close" for accessibility.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A close control: a grey disc with a white cross. */
public class CloseIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseIconView(Context context) {
        super(context);
        setContentDescription("Close");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setColor(Color.GRAY);
        // The disc is centred and its radius is half the shorter side, so on a non-square view it
        // fits the narrow side.
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
        paint.setColor(Color.WHITE);
        // The stroke grows with the width but never falls below 2 px; a 40 px wide view gets a 5
        // px stroke.
        paint.setStrokeWidth(Math.max(2f, w / 8));
        // The diagonals run corner to corner inside the padding, so padding shrinks the X while
        // the disc still fills the whole view.
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom(), paint);
        canvas.drawLine(w - getPaddingRight(), getPaddingTop(), getPaddingLeft(), h - getPaddingBottom(), paint);
    }
}
