package com.wc.ads;

import android.os.SystemClock;

import com.aead.wsf.ErrorFormatter;
import com.aead.wsf.TextUtil;
import com.aead.wsf.AdViewHelper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class TemplateInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {

    public final TemplateAdLoader2 loader;
    public final boolean showNow;
    public final String dspKey;
    public final boolean hasClose;
    public final boolean retryable;

    public boolean fallbackRequested;
    public boolean clicked;
    public boolean shown;
    public boolean reportedDelay;

    public TemplateInteractionListener(TemplateAdLoader2 loader, boolean showNow, String dspKey, boolean hasClose, boolean retryable) {
        this.loader = loader;
        this.showNow = showNow;
        this.dspKey = dspKey;
        this.hasClose = hasClose;
        this.retryable = retryable;
        this.fallbackRequested = false;
        this.clicked = false;
        this.shown = false;
        this.reportedDelay = false;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onError(MMAdError error) {
        String cause = error != null ? error.externalErrorCode : "";
        AdManager.reportError(this.loader.adManager, this.loader.adCallback, 3, cause);
        this.loader.adManager.sendResult(this.loader.activity, this.loader.positionId,
                this.loader.adId, this.loader.adSource,
                TextUtil.decode(new byte[]{}, new byte[]{}),
                this.loader.slotId, 3, ErrorFormatter.format(error, ""));
        TemplateAdLoader2.finish(this.loader, true);
    }

    @Override
    public void onAdShow() {
        if (!this.shown) {
            this.shown = true;
            AdManager.reportEvent(this.loader.adManager, this.loader.adCallback, 1);
            this.loader.adManager.sendResult(this.loader.activity, this.loader.positionId,
                    this.loader.adId, this.loader.adSource,
                    TextUtil.decode(new byte[]{}, new byte[]{}),
                    this.loader.slotId, 1,
                    (this.showNow
                            ? TextUtil.decode(new byte[]{}, new byte[]{})
                            : TextUtil.decode(new byte[]{}, new byte[]{}))
                            + TextUtil.decode(new byte[]{}, new byte[]{})
                            + (this.loader.fromCache
                            ? TextUtil.decode(new byte[]{}, new byte[]{}) : TextUtil.decode(new byte[]{}, new byte[]{}))
                            + TextUtil.decode(new byte[]{}, new byte[]{})
                            + this.dspKey);
            if (this.loader.adManager.isEnabled() && (this.hasClose || this.retryable)) {
                if (!this.loader.adManager.checkSlot(this.loader.adManager.templateSlot, 8, false)
                        && !this.loader.adManager.checkSlot(this.loader.adManager.nativeSlot, 8, false)) {
                    AdViewHelper.attachCloseControls(this.loader.container, this.hasClose, this.retryable);
                }
            }
        }
    }

    @Override
    public void onAdClicked() {
        AdManager.reportEvent(this.loader.adManager, this.loader.adCallback, 4);
        if (!this.clicked) {
            this.clicked = true;
            this.loader.adManager.sendResult(this.loader.activity, this.loader.positionId,
                    this.loader.adId, this.loader.adSource,
                    TextUtil.decode(new byte[]{}, new byte[]{}),
                    this.loader.slotId, 4,
                    (this.loader.shouldShow
                            ? TextUtil.decode(new byte[]{}, new byte[]{})
                            : "")
                            + this.loader.adSource);
            if (!this.reportedDelay && this.loader.adManager.isEnabled()) {
                AdManager am = this.loader.adManager;
                int t = am.lastPrice;
                if (t > 2000) {
                    this.reportedDelay = true;
                    am.reportDelay(this.loader.activity, t);
                }
            }
            if (!this.fallbackRequested && !this.loader.fromCache && this.loader.adManager.isEnabled()) {
                this.fallbackRequested = true;
                this.loader.adManager.scheduleFallback(this.loader.activity, this.loader.positionId,
                        TextUtil.decode(new byte[]{}, new byte[]{}),
                        this.loader.adSource, this.loader.adId, this.loader.slotId, 10000);
            }
        }
        TemplateAdLoader2.finish(this.loader, false);
    }

    @Override
    public void onAdRenderFailed() {
        AdManager.reportEvent(this.loader.adManager, this.loader.adCallback, 3);
        this.loader.adManager.sendResult(this.loader.activity, this.loader.positionId,
                this.loader.adId, this.loader.adSource,
                TextUtil.decode(new byte[]{}, new byte[]{}),
                this.loader.slotId, 3, "");
    }

    @Override
    public void onAdDismissed() {
        AdManager.reportEvent(this.loader.adManager, this.loader.adCallback, 2);
        TemplateAdLoader2.finish(this.loader, true);
        this.loader.adManager.lastDismissTime = SystemClock.elapsedRealtime();
    }
}
