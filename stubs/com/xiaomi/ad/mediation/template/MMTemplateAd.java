// Plain stand-in (not the vendor's code) for the ad mediation SDK's template ad; the SDK is not rebuilt here.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdLoaded();
        void onError(MMAdError error);
        void onAdShow();
        void onAdClicked();
        void onAdRenderFailed();
        void onAdDismissed();
    }

    private static final long EXPIRE_MS = 30L * 60L * 1000L;

    private final MMAdConfig config;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private TemplateAdInteractionListener listener;
    private FrameLayout rendered;
    private boolean shown;

    public MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * These are fixed values, not ones reported by the SDK.
     */
    public String getDspName() { return "mimo"; }
    public String getWeight() { return "0"; }
    public MMAdConfig getConfig() { return config; }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > EXPIRE_MS;
    }

    /**
     * Instead of the SDK's rendered creative, this adds a FrameLayout holding an "Ad <id>" label
     * and an "X" TextView. Clicking the X removes the view and calls onAdDismissed at once. The
     * show is reported once, on attach to a window.
     */
    public void showAd(TemplateAdInteractionListener l) {
        listener = l;
        final ViewGroup container = config.templateContainer;
        if (container == null) {
            if (l != null) l.onAdRenderFailed();
            return;
        }
        Context ctx = container.getContext();
        final FrameLayout ad = new FrameLayout(ctx);
        TextView body = new TextView(ctx);
        body.setText("Ad " + (config.adPositionId == null ? "" : config.adPositionId));
        int w = config.imageWidth > 0 ? config.imageWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = config.imageHeight > 0 ? config.imageHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        ad.addView(body, new FrameLayout.LayoutParams(w, h));
        TextView close = new TextView(ctx);
        close.setText("X");
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateAdInteractionListener cur = listener;
                removeRendered();
                if (cur != null) cur.onAdDismissed();
            }
        });
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) { reportShow(); }

            @Override
            public void onViewDetachedFromWindow(View v) { }
        });
        removeRendered();
        rendered = ad;
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (l != null) l.onAdLoaded();
        if (ad.isAttachedToWindow()) reportShow();
    }

    private void reportShow() {
        if (shown || listener == null) return;
        shown = true;
        listener.onAdShow();
    }

    private void removeRendered() {
        FrameLayout r = rendered;
        rendered = null;
        if (r != null && r.getParent() instanceof ViewGroup) {
            ((ViewGroup) r.getParent()).removeView(r);
        }
    }

    public void destroy() {
        removeRendered();
        listener = null;
    }
}
