package com.wc.ads;

import android.os.SystemClock;

import com.aead.wsf.AdUtils;
import com.aead.wsf.ClickTracker;
import com.aead.wsf.ErrorFormatter;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdEventListener implements MMFeedAd.FeedAdInteractionListener {
    public final int interactionType;
    public final String adInfo;
    public final FeedAdLoader2 loader;
    public boolean clicked;
    public boolean shown;
    public boolean timeoutReported;
    public boolean highValueReported;

    public FeedAdEventListener(FeedAdLoader2 loader, String adInfo, int interactionType) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.interactionType = interactionType;
        this.clicked = false;
        this.shown = false;
        this.timeoutReported = false;
        this.highValueReported = false;
    }

    @Override
    public void onAdClicked(MMFeedAd feedAd) {
        AdManager.reportFeedEvent(loader.adManager, loader.callback, 4);
        if (!clicked) {
            clicked = true;
            loader.adManager.reportEvent(loader.activity, loader.positionId, loader.title, loader.adSource, AdUtils.decode(new byte[]{}, new byte[]{}), loader.scene, 4, loader.adSource);
            if (!highValueReported && loader.adManager.isActive() && loader.adManager.elapsedMs > 2000) {
                highValueReported = true;
                loader.adManager.reportHighValue(loader.activity, loader.adManager.elapsedMs);
            }
            if (!timeoutReported && !loader.appInstalled && loader.adManager.isActive()) {
                timeoutReported = true;
                loader.adManager.reportAdWithTimeout(loader.activity, loader.positionId, AdUtils.decode(new byte[]{}, new byte[]{}), loader.adSource, loader.title, loader.scene, 10000);
            }
            ClickTracker.Holder.INSTANCE.track(loader.activity, 1, 4);
        }
        if (!loader.adManager.hasClosed) {
            loader.adManager.recordClick(1);
        }
    }

    @Override
    public void onAdClosed(MMFeedAd feedAd) {
        AdManager.reportFeedEvent(loader.adManager, loader.callback, 2);
        loader.adManager.lastShownTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd feedAd, MMAdError error) {
        String code = error != null ? error.externalErrorCode : "";
        AdManager.reportFeedError(loader.adManager, loader.callback, 3, code);
        loader.adManager.reportEvent(loader.activity, loader.positionId, loader.title, loader.adSource, AdUtils.decode(new byte[]{}, new byte[]{}), loader.scene, 3, ErrorFormatter.format(error, ""));
    }

    @Override
    public void onAdShown(MMFeedAd feedAd) {
        if (!shown) {
            shown = true;
            AdManager.reportFeedEvent(loader.adManager, loader.callback, 1);
            if (loader.callback != null) {
                loader.callback.result(12);
            }
            loader.adManager.reportEvent(loader.activity, loader.positionId, loader.title, loader.adSource, AdUtils.decode(new byte[]{}, new byte[]{}), loader.scene, 1, 
                adInfo + AdUtils.decode(new byte[]{}, new byte[]{}) + interactionType + AdUtils.decode(new byte[]{}, new byte[]{}) + loader.appInstalled);
        }
    }
}
