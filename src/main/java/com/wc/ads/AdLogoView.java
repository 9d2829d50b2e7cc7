/*
 * A small label with white "Ad" text at 9 sp, centred on a gray background. Only text and colours
 * are set, so its size comes from the layout that holds it.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The "Ad" mark beside a feed ad's text. */
public class AdLogoView extends TextView {
    public AdLogoView(Context context) {
        super(context);
        setText("Ad");
        setTextSize(9f);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
        setGravity(Gravity.CENTER);
    }
}
