/*
 * Finds or creates one frame per gravity inside a parent, marked with a tag. Repeated calls with
 * the same parent and gravity get the same frame for as long as it stays in that parent.
 */
package com.aead.wsf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Gives each ad its own frame in a parent, placed by gravity, reused while it stays there. */
public final class ContainerProvider {
    private static final ContainerProvider INSTANCE = new ContainerProvider();

    public static ContainerProvider getInstance() {
        return INSTANCE;
    }

    public ViewGroup obtain(Activity activity, int gravity, ViewGroup parent) {
        // The tag is the reuse key, for example "ad_container_80" for Gravity.BOTTOM.
        // findViewWithTag searches the parent and everything below it.
        Object tag = "ad_container_" + gravity;
        ViewGroup frame = parent.findViewWithTag(tag);
        if (frame == null) {
            frame = new FrameLayout(activity);
            frame.setTag(tag);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            // A new frame spans the parent's width and wraps its height, and its gravity places it
            // inside a FrameLayout parent such as a window's decor view.
            parent.addView(frame, lp);
        }
        return frame;
    }
}
