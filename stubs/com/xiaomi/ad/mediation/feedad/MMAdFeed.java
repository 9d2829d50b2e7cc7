// Plain stand-in (not the vendor's code) for the ad mediation SDK's feed ad loader; the SDK is not rebuilt here.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);
        void onFeedAdLoadError(MMAdError error);
    }

    private final Context context;
    private final String positionId;

    public MMAdFeed(Context context, String positionId) {
        this.context = context;
        this.positionId = positionId;
    }

    /**
     * No network request is made here: the answer comes on the next main-looper turn, as error
     * -100 when the activity is null or finishing, and otherwise as one ad.
     */
    public void load(final MMAdConfig config, final FeedAdListener listener) {
        config.adPositionId = positionId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (config.activity == null || config.activity.isFinishing()) {
                    listener.onFeedAdLoadError(new MMAdError(-100, "no activity"));
                } else {
                    listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(config)));
                }
            }
        });
    }
}
