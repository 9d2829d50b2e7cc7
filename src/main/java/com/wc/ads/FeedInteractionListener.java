package com.wc.ads;

import android.os.SystemClock;

import com.aead.wsf.AdUtils;
import com.aead.wsf.ClickTracker;
import com.aead.wsf.ErrorFormatter;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * FeedInteractionListener - 信息流广告交互监听器
 * <p>
 * 对点击、展示只处理首次，并上报广告事件。
 * </p>
 */
public class FeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {

    public final FeedAdLoadListener outer;
    public final int interactionType;

    public final String extraInfo;
    public boolean clickHandled;
    public boolean shownHandled;
    public boolean highValueReported;
    public boolean timeoutReported;

    public FeedInteractionListener(FeedAdLoadListener outer, String extraInfo, int interactionType) {
        this.outer = outer;
        this.extraInfo = extraInfo;
        this.interactionType = interactionType;
        this.clickHandled = false;
        this.shownHandled = false;
        this.highValueReported = false;
        this.timeoutReported = false;
    }

    @Override
    public void onAdClicked(MMFeedAd feedAd) {
        AdManager.reportState(outer.adManager, outer.callback, 4);
        if (!clickHandled) {
            clickHandled = true;
            outer.adManager.reportAdEvent(outer.activity, outer.positionId, outer.adTitle, outer.adSource, AdUtils.decrypt(new byte[]{}, new byte[]{}), outer.slotId, 4, outer.adSource);
            // 竞价时价格超过 2000 上报一次
            if (!highValueReported && outer.adManager.isBidding() && outer.adManager.lastPrice > 2000) {
                highValueReported = true;
                outer.adManager.reportHighValue(outer.activity, outer.adManager.lastPrice);
            }

            // 竞价且未安装时启动一次 10 秒超时检查
            if (!timeoutReported && !outer.appInstalled && outer.adManager.isBidding()) {
                timeoutReported = true;
                outer.adManager.startTimeout(outer.activity, outer.positionId, AdUtils.decrypt(new byte[]{}, new byte[]{}), outer.adSource, outer.adTitle, outer.slotId, 10000);
            }
            ClickTracker.Holder.INSTANCE.track(outer.activity, 3, 4);
        }
        outer.adManager.clearCurrentAd();
    }

    @Override
    public void onAdClosed(MMFeedAd feedAd) {
        AdManager.reportState(outer.adManager, outer.callback, 2);
        outer.adManager.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd feedAd, MMAdError error) {
        String code = error != null ? error.externalErrorCode : "";
        AdManager.reportError(outer.adManager, outer.callback, 3, code);
        outer.adManager.reportAdEvent(outer.activity, outer.positionId, outer.adTitle, outer.adSource, AdUtils.decrypt(new byte[]{}, new byte[]{}), outer.slotId, 3, ErrorFormatter.format(error, ""));
    }

    @Override
    public void onAdShown(MMFeedAd feedAd) {
        if (!shownHandled) {
            shownHandled = true;
            AdManager.reportState(outer.adManager, outer.callback, 1);
            outer.adManager.reportAdEvent(outer.activity, outer.positionId, outer.adTitle, outer.adSource, AdUtils.decrypt(new byte[]{}, new byte[]{}), outer.slotId, 1, extraInfo + AdUtils.decrypt(new byte[]{}, new byte[]{}) + interactionType + AdUtils.decrypt(new byte[]{}, new byte[]{}) + outer.appInstalled);
        }
    }
}
