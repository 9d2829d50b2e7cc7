// Plain stand-in (not the vendor's code) for the ad mediation SDK's template ad loader; the SDK is not rebuilt here.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);
        void onTemplateAdLoadError(MMAdError error);
    }

    private final Context context;
    private final String positionId;

    public MMAdTemplate(Context context, String positionId) {
        this.context = context;
        this.positionId = positionId;
    }

    /**
     * No network request is made here: the answer comes on the next main-looper turn, as error
     * -200 when templateContainer is null, and otherwise as one ad.
     */
    public void load(final MMAdConfig config, final TemplateAdListener l) {
        config.adPositionId = positionId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (config.templateContainer == null) {
                    l.onTemplateAdLoadError(new MMAdError(-200, "no container"));
                } else {
                    l.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config)));
                }
            }
        });
    }
}
