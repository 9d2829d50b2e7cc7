package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aead.wsf.AdSourceUtil;
import com.aead.wsf.ErrorFormatter;
import com.aead.wsf.AdViewHelper;
import com.aead.wsf.AdSettings;
import com.aead.wsf.CommonUtils;
import com.aead.wsf.ContainerProvider;
import com.aead.wsf.DisplayUtils;
import com.aead.wsf.InteractionListenerWrapper;
import com.aead.wsf.PositionFilter;
import com.aead.wsf.TemplateAdResult;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * Mi 模板广告加载/展示回调
 */
public class TemplateAdListener extends TemplateAdLoader2 {
    public final AdManager adManager;
    public final Activity activity;
    public final int priceFloor;
    public final int adWidth;
    public final AdCallback callback;
    public final String placement;
    public final ViewGroup container;

    public int price = -1;
    public String positionId;
    public String adId;
    public String adSource;
    public boolean cached = false;
    public FrameLayout adView;
    public boolean shown;

    public TemplateAdListener(AdManager adManager, String mediaId, Activity activity, int priceFloor, int adWidth, AdCallback callback, String placement, ViewGroup container) {
        super(adManager, mediaId, activity, priceFloor, adWidth, callback, placement, container);
        this.adManager = adManager;
        this.activity = activity;
        this.priceFloor = priceFloor;
        this.adWidth = adWidth;
        this.callback = callback;
        this.placement = placement;
        this.container = container;

        this.positionId = mediaId;
        shown = false;
    }

    @Override
    public void onAdResult(TemplateAdResult result) {
        List<MMTemplateAd> ads = result.ads;

        // 广告外层容器
        FrameLayout adContainerLayout = new AdContainerLayout(activity);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        adContainerLayout.setLayoutParams(lp1);
        // 广告内部容器
        FrameLayout contentContainerLayout = new AdContainerLayout(activity);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        contentContainerLayout.setLayoutParams(lp2);
        adContainerLayout.addView(contentContainerLayout);
        contentContainerLayout.setBackgroundColor(Color.WHITE);
        adManager.removeView(adView);
        adView = adContainerLayout;

        if (adManager.isEnabled()) {
            if (priceFloor > 0 && adManager.isPriceMatched(priceFloor)) {
                adManager.applyAlpha(adContainerLayout, 0.1f);
                adManager.applyAlpha(contentContainerLayout, 0.1f);
            } else {
                contentContainerLayout.setBackgroundColor(Color.WHITE);
            }
        } else {
            contentContainerLayout.setBackgroundColor(Color.WHITE);
        }

        contentContainerLayout.addView(result.view, new ViewGroup.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 添加广告自定义标签
        if (adManager.isEnabled()
                && (!adManager.isSelfAdEnabled(7) || !adManager.showSelfAd(activity, 7, positionId, adId, adSource, 0, price))
                && adManager.isAdLabelEnabled(7)) {
            int offset = 4;
            String adText = CommonUtils.decrypt(new byte[]{}, new byte[]{});
            Context context = contentContainerLayout.getContext();
            TextView tv = new TextView(context);
            tv.setBackgroundColor(Color.GRAY);

            tv.setText(adText);
            tv.setTextSize(12);
            tv.setTextColor(Color.WHITE);

            int d = CommonUtils.dp2px(2, context);
            tv.setPadding(d, d, d, d);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            offset = adManager.getLabelOffset(7, offset);
            lp.topMargin = lp.rightMargin = (int) DisplayUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, offset);
            contentContainerLayout.addView(tv, lp);

            // 添加关闭按钮
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            int offsetX = (int) DisplayUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 25);
            int offsetY = offsetX;
            int closeBtnWidth = (int) DisplayUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 18);
            int closeBtnHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
            View ivClose = new CloseIconView(context);
            ivClose.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams closeParam = new FrameLayout.LayoutParams(closeBtnWidth, closeBtnHeight);
            closeParam.rightMargin = offsetX;
            closeParam.topMargin = offsetY;
            closeParam.gravity = Gravity.RIGHT | Gravity.TOP;
            contentContainerLayout.addView(ivClose, closeParam);
        }

        onTemplateAdLoaded(ads);
    }

    /**
     * Ad failed to be requested.
     */
    @Override
    public void onTemplateAdLoadError(MMAdError mmAdError) {
        String errorCode = "";
        if (mmAdError != null) {
            errorCode = mmAdError.externalErrorCode;
        }
        AdManager.notifyError(adManager, callback, 3, errorCode);
        adManager.reportLoadError(activity, (String) positionTag, CommonUtils.decrypt(new byte[]{}, new byte[]{}), placement, 3, ErrorFormatter.format(mmAdError, ""));

        resetAdView(true);
    }

    /**
     * Ad data was loaded. It can be displayed now
     */
    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
        MMTemplateAd ad = null;
        if (list != null && list.size() > 0) {
            ad = list.get(0);
        }
        if (ad != null && (!adManager.checkExpired || !ad.isExpired())) {
            positionId = (String) positionTag;
            if (adManager.useSourcePositionId) {
                if (ad.getConfig() != null) {
                    // 广告源广告位ID
                    positionId = ad.getConfig().adPositionId;
                }
            }

            // 获取底层广告真身信息
            Object nativeWrapEcpm = AdViewHelper.getAdInfo(ad);
            if (nativeWrapEcpm != null) {
                adId = AdViewHelper.getAdId(nativeWrapEcpm);
                adSource = AdViewHelper.getAdSource(nativeWrapEcpm);
                price = AdViewHelper.getPrice(nativeWrapEcpm);
                cached = AdSourceUtil.isCached(activity, adSource);

                if (adManager.isEnabled() && adManager.isAdInfoEnabled(7)) {
                    AdManager.recordAdInfo(adManager, nativeWrapEcpm);
                }
            }

            if (adManager.isLowPriceEnabled(7) && AdSettings.getInstance().enabled && adManager.showLowPrice(activity, 7, positionId, adId, adSource, CommonUtils.toLong(ad.getWeight()), price, cached)) {
                // 展示低价
                shown = true;
            }
            if (!shown && adManager.isEnabled() && adManager.checkSwitch(adManager.decorSwitch, 7, true)) {
                shown = true;
            }
            if (!shown && adManager.isEnabled()) {
                PositionFilter policy = PositionFilter.Holder.INSTANCE;
                if (policy.contains(adManager.forcedPositions, positionId, 7) || policy.matches(adManager.fallbackPositions, positionId, 7)) {
                    shown = true;
                }
            }
            // 显示自家迷你广告
            boolean selfAdShown = adManager.isSelfAdEnabled(7) && adManager.showSelfAd(activity, 7, positionId, adId, adSource, CommonUtils.toLong(ad.getWeight()), price);
            boolean showCloseBtn = adManager.isCloseButtonEnabled(7);
            boolean isSelfRender = !selfAdShown && adManager.isSelfRenderEnabled(7);
            int showBanner = -1;
            int bannerType = !selfAdShown && adManager.isEnabled() && isSelfRender ? 7 : -1;
            if (!selfAdShown && adManager.isEnabled() && showCloseBtn) {
                showBanner = 7;
            }
            boolean promoted = false;
            if (adManager.isEnabled() && bannerType < 0 && showBanner < 0 && priceFloor <= 0) {
                promoted = adManager.checkSwitch(adManager.promotionSwitch, 7, true);
                if (promoted) {
                    shown = true;
                }
            }

            String ecpmInfo = ad.getDspName() + CommonUtils.decrypt(new byte[]{}, new byte[]{}) + ad.getWeight();
            //注册广告交互监听
            InteractionListenerWrapper templateInteractionListener = new InteractionListenerWrapper(new TemplateInteractionListener(this, shown, ecpmInfo, showCloseBtn, isSelfRender));
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.gravity = adManager.gravity;
            // 加到 DecorView 上
            if (shown && adManager.isEnabled()) {
                ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
                if (adManager.isEnabled() && !AdSettings.getInstance().enabled) {
                    parent = ContainerProvider.getInstance().obtain(activity, adManager.gravity, parent);
                }


                if (adManager.decorAd != null) {
                    adManager.decorAd.destroy();
                }
                adManager.decorAd = ad;

                adManager.removeView(adManager.decorAdView);
                adManager.decorAdView = adView;
                parent.addView(adManager.decorAdView, 0, fl);
                ad.showAd(templateInteractionListener);

                if (adManager.isEnabled() && promoted) {
                    AdManager.notifyResult(adManager, callback, 8888);
                }
            } else {
                // 需要重置
                resetAdView(true);
                if (adManager.adInfoListener != null) {
                    adManager.adInfoListener.onAdInfo(positionId, adId, adSource, price, cached);
                }
                ViewGroup viewGroup = container;
                if (adManager.isEnabled()) {
                    if (!AdSettings.getInstance().enabled) {
                        viewGroup = ContainerProvider.getInstance().obtain(activity, Gravity.BOTTOM, container);
                    }
                }
                adView.setLayoutParams(fl);
                View pushView = adView;
                if (adManager.checkSwitch(adManager.wrapSwitch, 7, true)) {
                    pushView = AdViewHelper.wrap(adView, adView, adManager.gravity, bannerType, showBanner);
                } else if (adManager.checkSwitch(adManager.plainWrapSwitch, 7, true)) {
                    pushView = AdViewHelper.wrap(adView, null, adManager.gravity, bannerType, showBanner);
                }
                if (adManager.containerAd != null) {
                    adManager.containerAd.destroy();
                }
                adManager.containerAd = ad;
                adManager.removeView(adManager.containerAdView);
                adManager.containerAdView = pushView;

                viewGroup.addView(pushView);
                ad.showAd(templateInteractionListener);
            }
        } else {
            AdManager.notifyResult(adManager, callback, 3);
            adManager.reportShowError(activity, (String) positionTag, adId, adSource, CommonUtils.decrypt(new byte[]{}, new byte[]{}), placement, 3, "");
        }
    }

    public final void resetAdView(boolean resetFlag) {
        if (adView != null) {
            adManager.removeView(adView);
        }
        adManager.clearLoading(7);
        if (resetFlag) {
            adManager.resetLoading(7);
        }
    }
}
