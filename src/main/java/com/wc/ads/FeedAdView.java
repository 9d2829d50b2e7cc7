/*
 * Holds a feed ad, its event wrapper, a content frame and a close listener as public fields that
 * other code fills in. It also turns dp into pixels for the view's context and can attach a drag
 * handler as its touch listener.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.aead.wsf.DisplayUtils;
import com.aead.wsf.InteractionListenerWrapper;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The view a feed ad is drawn into by the feed loaders. */
public class FeedAdView extends RelativeLayout {
    public MMFeedAd feedAd;
    public InteractionListenerWrapper eventWrapper;
    public FrameLayout content;
    public View.OnClickListener closeListener;

    public FeedAdView(Activity activity) {
        this(activity, null);
    }

    /**
     * The assignment compiles only because CloseClickListener is a View.OnClickListener. The
     * one-argument constructor passes null, which leaves no close listener.
     */
    public FeedAdView(Activity activity, CloseClickListener closeListener) {
        super(activity);
        this.closeListener = closeListener;
    }

    public int dp(float dp) {
        return DisplayUtils.dpToPx(getContext(), dp);
    }

    /**
     * A view keeps only one touch listener, so this replaces any touch listener set earlier.
     */
    public void setDragListener(View.OnTouchListener dragListener) {
        setOnTouchListener(dragListener);
    }
}
