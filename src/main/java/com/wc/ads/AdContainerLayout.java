package com.wc.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame that holds an ad view and its wrapper. */
public class AdContainerLayout extends FrameLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
