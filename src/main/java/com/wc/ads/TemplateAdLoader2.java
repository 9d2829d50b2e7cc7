package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aead.wsf.PositionFilter;
import com.aead.wsf.InteractionListenerWrapper;
import com.aead.wsf.ErrorFormatter;
import com.aead.wsf.TextUtil;
import com.aead.wsf.AdViewHelper;
import com.aead.wsf.BaseTemplateAdListener;
import com.aead.wsf.ContainerProvider;
import com.aead.wsf.AdSettings;
import com.aead.wsf.DisplayUtils;
import com.aead.wsf.AdSourceUtil;
import com.aead.wsf.TemplateAdResult;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;
import java.util.Objects;

public class TemplateAdLoader2 extends BaseTemplateAdListener {

    public final AdManager adManager;
    public final String initialPositionId;
    public final Activity activity;
    public final int minPrice;
    public final int adWidth;
    public final AdCallback adCallback;
    public final String slotId;
    public final ViewGroup parentGroup;

    public String positionId;
    public String adId;
    public String adSource;
    public int price;
    public boolean fromCache;
    public boolean shouldShow;
    public ViewGroup container;

    public TemplateAdLoader2(AdManager manager, String id, Activity act,
                              int priceThreshold, int width, AdCallback callback,
                              String placement, ViewGroup parent) {
        this.price = -1;
        this.fromCache = false;
        this.adManager = manager;
        this.initialPositionId = id;
        this.activity = act;
        this.minPrice = priceThreshold;
        this.adWidth = width;
        this.adCallback = callback;
        this.slotId = placement;
        this.parentGroup = parent;
        this.positionId = id;
        this.shouldShow = false;
    }

    @Override
    public void onAdResult(TemplateAdResult response) {
        List<MMTemplateAd> ads = response.ads;
        if (ads == null || ads.size() <= 0) {
            MMAdError error = new MMAdError(0);
            error.errorMessage = TextUtil.decode(new byte[]{}, new byte[]{});
            onTemplateAdLoadError(error);
            return;
        }

        AdContainerLayout wrapper = new AdContainerLayout(activity);
        FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapperParams.gravity = Gravity.CENTER;
        wrapper.setLayoutParams(wrapperParams);

        FrameLayout adWrapper = new AdContainerLayout(activity);
        FrameLayout.LayoutParams adWrapperParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adWrapperParams.gravity = Gravity.CENTER;
        adWrapper.setLayoutParams(adWrapperParams);
        wrapper.addView(adWrapper);
        this.container = wrapper;

        if (adManager.isEnabled() && minPrice > 0 && adManager.isPriceValid(minPrice)) {
            adManager.applyDimming(wrapper, 0.1f);
            adManager.applyDimming(adWrapper, 0.1f);
        } else {
            adWrapper.setBackgroundColor(Color.WHITE);
        }

        adWrapper.addView(response.view, new ViewGroup.LayoutParams(this.adWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (adManager.isEnabled()) {
            if (!adManager.isCapped(8)
                    || !adManager.tryCachedShow(activity, 8, positionId, adId, adSource, 0L, price)) {
                if (adManager.isCloseEnabled(8)) {
                    adManager.addCloseButton(adWrapper);
                }
            }
        }

        this.onTemplateAdLoaded(ads);
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> templateAds) {
        MMTemplateAd ad = templateAds != null && templateAds.size() > 0 ? templateAds.get(0) : null;
        if (ad == null || (adManager.checkExpiry && ad.isExpired())) {
            AdManager.reportEvent(adManager, adCallback, 3);
            adManager.sendResult(activity, (String) positionTag, adId, adSource,
                    TextUtil.decode(new byte[]{}, new byte[]{}), slotId, 3, "");
            return;
        }

        // Override position ID if ad config specifies one
        positionId = (String) positionTag;
        if (adManager.useAdPositionId && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }

        // Extract ad metadata
        Object extra = AdViewHelper.getAdInfo(ad);
        if (extra != null) {
            adId = AdViewHelper.getAdId(extra);
            adSource = AdViewHelper.getAdSource(extra);
            price = AdViewHelper.getPrice(extra);
            fromCache = AdSourceUtil.isCached(activity, adSource);
            if (adManager.isEnabled() && adManager.needsExtra(8)) {
                AdManager.recordExtra(adManager, extra);
            }
        }

        if (adManager.canRequestSlot(8)) {
            if (AdSettings.getInstance().enabled) {
                if (adManager.tryLoadSlot(activity, 8, positionId, adId, adSource, TextUtil.toLong(ad.getWeight()), price, fromCache)) {
                    shouldShow = true;
                }
                if (!shouldShow && minPrice > 0 && adManager.canFallbackShow(activity)) {
                    shouldShow = true;
                }
            }
        }

        if (!shouldShow && adManager.isEnabled()
                && adManager.checkSlot(adManager.fallbackSlot, 8, true)) {
            shouldShow = true;
        }

        if (!shouldShow && adManager.isEnabled()) {
            PositionFilter cache = PositionFilter.Holder.INSTANCE;
            if (cache.contains(adManager.primaryCache, positionId, 8)
                    || cache.matches(adManager.cacheSlot, positionId, 8)) {
                shouldShow = true;
            }
        }

        boolean showedCached = adManager.isCapped(8)
                && adManager.tryCachedShow(activity, 8, positionId, adId, adSource,
                    TextUtil.toLong(ad.getWeight()), price);

        boolean hasClose = adManager.hasCloseButton(8);
        boolean retryable = !showedCached && adManager.isRetryable(8);
        String dspKey = ad.getDspName() + TextUtil.decode(new byte[]{}, new byte[]{}) + ad.getWeight();

        TemplateInteractionListener interactionListener =
                new TemplateInteractionListener(this, shouldShow, dspKey, hasClose, retryable);
        InteractionListenerWrapper adEffectListener = new InteractionListenerWrapper(interactionListener);

        // Build layout params
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(this.adWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = adManager.isEnabled() ? adManager.gravity : Gravity.CENTER;
        adParams.leftMargin = DisplayUtils.dpToPx(activity, 10.0F);
        adParams.rightMargin = DisplayUtils.dpToPx(activity, 10.0F);

        ViewGroup anchorParent = parentGroup != null ? parentGroup :
                (ViewGroup) activity.getWindow().getDecorView();

        if (adManager.isEnabled() && !AdSettings.getInstance().enabled) {
            anchorParent = ContainerProvider.getInstance().obtain(activity, Gravity.BOTTOM, anchorParent);
        }

        int bottomClose = !showedCached && adManager.isEnabled() && retryable ? 8 : -1;
        int bannerType = !showedCached && adManager.isEnabled() && hasClose ? 8 : -1;
        boolean bannerPending = false;

        if (adManager.isEnabled() && bottomClose < 0 && bannerType < 0 && minPrice <= 0
                && adManager.checkSlot(adManager.interstitialSlot, 8, true)) {
            bannerPending = true;
            shouldShow = true;
        }

        if (shouldShow && adManager.isEnabled()) {
            if (adManager.pendingAd != null) {
                adManager.pendingAd.destroy();
            }
            adManager.pendingAd = ad;
            adManager.releaseView(adManager.currentContainer);
            adManager.currentContainer = container;
            anchorParent.addView(container, 0, adParams);
            ad.showAd(adEffectListener);

            if (adManager.isEnabled() && bannerPending) {
                if (adManager.currentView == null || adManager.currentView.getParent() == null) {
                    AdManager.reportEvent(adManager, adCallback, 8888);
                }
            }
        } else {
            adManager.clearCurrent();
            adManager.resetState();
            if (adManager.eventListener != null) {
                adManager.eventListener.onAdInfo(positionId, adId, adSource, price, fromCache);
            }
            if (adManager.autoRefresh && (!adManager.isEnabled()
                    || Objects.equals(adManager.currentListener, adManager.eventListener))) {
                adManager.setMode(0);
            }

            container.setLayoutParams(adParams);
            View viewToShow = container;

            if (adManager.checkSlot(adManager.templateSlot, 8, true)) {
                viewToShow = AdViewHelper.wrap(container, container, adManager.gravity, bottomClose, bannerType);
            } else if (adManager.checkSlot(adManager.nativeSlot, 8, true)) {
                viewToShow = AdViewHelper.wrap(container, null, adManager.gravity, bottomClose, bannerType);
            }

            if (adManager.displayedAd != null) {
                adManager.displayedAd.destroy();
            }
            adManager.displayedAd = ad;
            adManager.releaseView(adManager.currentView);
            adManager.currentView = viewToShow;
            anchorParent.addView(viewToShow);
            ad.showAd(adEffectListener);
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        String cause = error != null ? error.externalErrorCode : "";
        AdManager.reportError(adManager, adCallback, 3, cause);
        adManager.sendResult(activity, initialPositionId, adId, adSource,
                TextUtil.decode(new byte[]{}, new byte[]{}), slotId, 3,
                ErrorFormatter.format(error, ""));
    }

    public static void finish(TemplateAdLoader2 loader, boolean resetState) {
        loader.adManager.clearCurrent();
        if (resetState) {
            loader.adManager.resetState();
        }
    }
}
