package com.aead.wsf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wc.ads.CloseIconView;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/** Reads what an ad tells of itself, and puts close controls around ad views. */
public final class AdViewHelper {
    private AdViewHelper() {
    }

    /** The ad's own info: the ad itself when it is a feed or template ad, else null. */
    public static Object getAdInfo(Object ad) {
        return (ad instanceof MMFeedAd || ad instanceof MMTemplateAd) ? ad : null;
    }

    /** The ad's title (a template ad has none). */
    public static String getAdId(Object info) {
        return info instanceof MMFeedAd ? ((MMFeedAd) info).getTitle() : "";
    }

    /** The ad's source (its dsp). */
    public static String getAdSource(Object info) {
        if (info instanceof MMFeedAd) {
            return ((MMFeedAd) info).getDspName();
        }
        return info instanceof MMTemplateAd ? ((MMTemplateAd) info).getDspName() : "";
    }

    /** The ad's price: its weight. */
    public static int getPrice(Object info) {
        if (info instanceof MMFeedAd) {
            return (int) AdUtils.convertWeight(((MMFeedAd) info).getWeight());
        }
        return info instanceof MMTemplateAd ? (int) AdUtils.convertWeight(((MMTemplateAd) info).getWeight()) : -1;
    }

    /**
     * Wraps an ad view in a frame placed by gravity; with a close slot (an ad type, or -1 for
     * none) the frame gets a close icon that removes closeTarget, or the frame itself when null.
     */
    public static View wrap(View adView, View closeTarget, int gravity, int bottomClose, int bannerType) {
        FrameLayout frame = new FrameLayout(adView.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        frame.setLayoutParams(lp);
        frame.addView(adView);
        if (bottomClose >= 0 || bannerType >= 0) {
            addClose(frame, closeTarget != null ? closeTarget : frame);
        }
        return frame;
    }

    /** Puts a close icon on the ad container when it may be closed or reloaded. */
    public static void attachCloseControls(ViewGroup container, boolean hasClose, boolean retryable) {
        if (container != null && (hasClose || retryable)) {
            addClose(container, container);
        }
    }

    private static void addClose(ViewGroup parent, View target) {
        View close = new CloseIconView(parent.getContext());
        int size = DisplayUtils.dpToPx(parent.getContext(), 16f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        close.setOnClickListener(v -> {
            if (target.getParent() instanceof ViewGroup) {
                ((ViewGroup) target.getParent()).removeView(target);
            }
        });
        parent.addView(close, lp);
    }
}
