// Plain stand-in (not the vendor's code) for the ad mediation SDK's feed ad; the SDK is not rebuilt here.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);
        void onAdClosed(MMFeedAd ad);
        void onAdError(MMFeedAd ad, MMAdError error);
        void onAdShown(MMFeedAd ad);
    }

    /** Never called: these ads are not video. */
    public interface FeedAdVideoListener {
        void onVideoError(MMFeedAd ad, MMAdError error);
    }

    private static final long EXPIRE_MS = 30L * 60L * 1000L;

    private final MMAdConfig config;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private final String positionId;
    private final List<MMAdImage> images;
    private final MMAdImage icon;
    private FeedAdInteractionListener listener;
    private boolean shown;
    private boolean destroyed;

    public MMFeedAd(MMAdConfig config) {
        this.config = config;
        positionId = config.adPositionId == null ? "" : config.adPositionId;
        images = Collections.singletonList(new MMAdImage("res://ad/" + positionId,
                config.imageWidth > 0 ? config.imageWidth : 480,
                config.imageHeight > 0 ? config.imageHeight : 320));
        icon = new MMAdImage("res://icon/" + positionId, 64, 64);
    }

    /**
     * These getters return fixed, made-up values built from the position id, not content served by
     * the SDK.
     */
    public String getTitle() { return "Ad " + positionId; }
    public String getDescription() { return "Sponsored"; }
    public List<MMAdImage> getImageList() { return images; }
    public MMAdImage getIcon() { return icon; }
    public String getDspName() { return "mimo"; }
    public String getWeight() { return "0"; }
    public int getInteractionType() { return 1; }
    public int getPatternType() { return 1; }
    public View getVideoView(Context context) { return new View(context); }
    public MMAdConfig getConfig() { return config; }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > EXPIRE_MS;
    }

    /**
     * Here a click only calls onAdClicked and opens nothing. The show is reported once, when
     * adView is attached to a window, and the video listener is never called.
     */
    public void registerView(Context context, ViewGroup adView, View customView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams lp,
                             FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v == null) continue;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedAdInteractionListener l = MMFeedAd.this.listener;
                        if (l != null && !destroyed) l.onAdClicked(MMFeedAd.this);
                    }
                });
            }
        }
        if (adView == null) return;
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) { reportShown(); }

            @Override
            public void onViewDetachedFromWindow(View v) { }
        });
        if (adView.isAttachedToWindow()) reportShown();
    }

    private void reportShown() {
        FeedAdInteractionListener l = listener;
        if (shown || l == null || destroyed) return;
        shown = true;
        l.onAdShown(this);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
