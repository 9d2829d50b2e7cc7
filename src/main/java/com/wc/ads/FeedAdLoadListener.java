package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aead.wsf.AdSettings;
import com.aead.wsf.AdUtils;
import com.aead.wsf.AppUtils;
import com.aead.wsf.BaseFeedAdListener;
import com.aead.wsf.CompactCloseListener;
import com.aead.wsf.DefaultCloseListener;
import com.aead.wsf.DeviceUtils;
import com.aead.wsf.DisplayUtils;
import com.aead.wsf.ErrorFormatter;
import com.aead.wsf.FeedConfig;
import com.aead.wsf.FeedVideoListener;
import com.aead.wsf.ImageLoader;
import com.aead.wsf.InteractionListenerWrapper;
import com.aead.wsf.AdViewHelper;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoadListener extends BaseFeedAdListener {
    public final AdManager adManager;
    public final AdCallback callback;
    public final Activity activity;
    public final String slotId;
    public final int adType;
    public final int popupWidth;
    public final int popupHeight;
    public String positionId;
    public String adTitle;
    public String adSource;
    public int adPrice = -1;
    public boolean appInstalled = false;

    public FeedAdLoadListener(AdManager adManager, String positionId, AdCallback callback, Activity activity, String slotId, int adType, int width, int height){
        this.adManager = adManager;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.adType = adType;
        this.positionId = positionId;
        this.popupWidth = width;
        this.popupHeight = height;
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        adManager.notifyCallback(callback, 3);
        adManager.reportError(activity, (String) requestTag, AdUtils.decode(new byte[]{}, new byte[]{}), slotId, 3, ErrorFormatter.format(error, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
        MMFeedAd feedAd = (ads != null && ads.size() > 0) ? ads.get(0) : null;
        if (feedAd == null || (adManager.filterExpired && feedAd.isExpired())) {
            adManager.notifyCallback(callback, 3);
            adManager.reportEvent(activity, (String) requestTag, adTitle, adSource, AdUtils.decode(new byte[]{}, new byte[]{}), slotId, 3, "");
        } else {
            positionId = (String) requestTag;
            if (adManager.useConfigId && feedAd.getConfig() != null) {
                positionId = feedAd.getConfig().adPositionId;
            }
            Object nativeAd = AdViewHelper.getAdInfo(feedAd);
            if (nativeAd != null) {
                adTitle = AdViewHelper.getAdId(nativeAd);
                adSource = AdViewHelper.getAdSource(nativeAd);
                adPrice = AdViewHelper.getPrice(nativeAd);
                appInstalled = AppUtils.isAppInstalled(activity, adSource);
                if (adManager.isActive() && adManager.isSourceEnabled(9)) {
                    AdManager.attachAd(adManager, nativeAd);
                }
            }
            String feedKey = feedAd.getDspName() + AdUtils.decode(new byte[]{}, new byte[]{}) + feedAd.getWeight();
            int interactionType = feedAd.getInteractionType();
            if (TextUtils.isEmpty(adTitle)) {
                adTitle = feedAd.getTitle();
            }
            if (adManager.canShowFeed(9)) {
                if (AdSettings.getInstance().enabled && adManager.checkShowFeed(activity, 9, positionId, adTitle, adSource, AdUtils.formatWeight(feedAd.getWeight()), adPrice, appInstalled)) {
                    if (adManager.popupWindow != null) {
                        adManager.reportFeedDisplay(activity, (String) requestTag, callback, slotId, feedAd);
                        adManager.reportEvent(activity, positionId, adTitle, adSource, 
                            AdUtils.decode(new byte[]{}, new byte[]{}), slotId, 3,
                            AdUtils.decode(new byte[]{}, new byte[]{}) + appInstalled);
                        return;
                    }
                }
            }
            if (adManager.isActive() && adManager.useStrategy) {
                int result = 1;
                FeedConfig cfg = AdManager.Holder.instance.feedConfig;
                if (!TextUtils.isEmpty(cfg.strategy) && cfg.ratioMap.containsKey(cfg.currentKey)) {
                    int val = cfg.ratioMap.get(cfg.currentKey);
                    if (val != 100 && !cfg.matches(val)) {
                        result = 0;
                    }
                } else {
                    result = 0;
                }
                if (result == 0 && adManager.popupWindow != null && adManager.currentAd != null) {
                    adManager.reportFeedDisplay(activity, (String) requestTag, callback, slotId, feedAd);
                    return;
                }
            }
            
            adManager.clearPrevious();
            adManager.resetFeed();
            FeedAdView feedView = new FeedAdView(activity);
            InteractionListenerWrapper fmListener = new InteractionListenerWrapper(new FeedInteractionListener(this, feedKey, interactionType));
            DefaultCloseListener closeClickListener = new DefaultCloseListener(feedView);
            feedView.feedAd = feedAd;
            feedView.closeListener = closeClickListener;
            feedView.eventWrapper = fmListener;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            feedView.setLayoutParams(layoutParams);
            Context context = feedView.getContext();
            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.setGravity(Gravity.CENTER);
            mainLayout.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mainParams.gravity = Gravity.CENTER;
            feedView.addView(mainLayout, mainParams);
            // Icon size is kept within 60..150 dp
            int iconDp = (AdUtils.iconSize <= 60) ? 60 : (AdUtils.iconSize >= 150) ? 150 : AdUtils.iconSize;
            int iconPx = feedView.dp(iconDp);
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconPx, iconPx);
            imageParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imageParams);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            mainLayout.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (feedView.feedAd.getImageList() != null && feedView.feedAd.getImageList().size() > 0) {
                MMAdImage img = feedView.feedAd.getImageList().get(0);
                ImageLoader.with(context).load(imageView, img.getUrl());
                int imageWidth = img.getWidth();
                int imageHeight = img.getHeight();
                float ratio = (imageWidth > 0 && imageHeight > 0) ? (1.0f * imageWidth / imageHeight) : 1.5f;
                imageParams.width = (int) (iconPx * ratio);
                imageParams.height = iconPx;
            } else {
                MMAdImage iconImg = feedView.feedAd.getIcon();
                if (iconImg != null && !TextUtils.isEmpty(iconImg.getUrl())) {
                    ImageLoader.with(context).load(imageView, iconImg.getUrl());
                }
            }
            TextView brandText = new TextView(context);
            brandText.setTextSize(8.0f);
            brandText.setTextColor(Color.WHITE);
            brandText.setSingleLine(true);
            brandText.setText(AdUtils.decode(new byte[]{}, new byte[]{}));
            brandText.setBackgroundColor(Color.argb(80, 0, 0, 0));
            FrameLayout.LayoutParams brandParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            brandParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            brandParams.rightMargin = feedView.dp(3.0f);
            brandParams.bottomMargin = feedView.dp(1.0f);
            brandText.setLayoutParams(brandParams);
            feedView.addView(brandText);
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(feedView);
            ArrayList<View> imageViews = new ArrayList<>();
            imageViews.add(feedView);
            FrameLayout.LayoutParams registerParams = new FrameLayout.LayoutParams(0, 0);
            feedView.feedAd.registerView(context, feedView, mainLayout, clickViews, imageViews, registerParams,
                    feedView.eventWrapper, new FeedVideoListener());
            AdManager manager;
            if (DeviceUtils.isCompactMode() && !(manager = AdManager.Holder.instance).useSystemClose) {
                int px3 = feedView.dp(3.0f);
                int px11 = feedView.dp(11.0f);
                CloseIconView closeIcon = new CloseIconView(feedView.getContext());
                closeIcon.setPadding(px3, px3, px3, px3);
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(px11, px11);
                closeParams.topMargin = closeParams.rightMargin = feedView.dp(5.0f);
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                if (feedView.closeListener == null) {
                    feedView.closeListener = new CompactCloseListener(feedView);
                }
                if (!manager.isActive() || !manager.isSourceBlocked(9)) {
                    closeIcon.setOnClickListener(feedView.closeListener);
                }
                feedView.addView(closeIcon, closeParams);
            } else {
                int px4 = feedView.dp(4.0f);
                int px16 = feedView.dp(16.0f);
                CloseIconView closeIcon = new CloseIconView(feedView.getContext());
                closeIcon.setPadding(px4, px4, px4, px4);
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(px16, px16);
                closeParams.topMargin = closeParams.rightMargin = feedView.dp(5.0f);
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                if (feedView.closeListener == null) {
                    feedView.closeListener = new DefaultCloseListener(feedView);
                }
                closeIcon.setOnClickListener(feedView.closeListener);
                feedView.addView(closeIcon, closeParams);
            }
            adManager.currentAd = feedAd;
            adManager.popupWindow = new PopupAdWindow(activity, popupWidth, popupHeight);
            adManager.popupWindow.contentView = feedView;
            feedView.setDragListener(adManager.popupWindow.dragListener);
            PopupAdWindow currentPopup = adManager.popupWindow;
            currentPopup.setContentView(currentPopup.contentView);
            // Without a stored position, place the popup near the right edge, a quarter down the screen
            if (currentPopup.offsetX < 0 || currentPopup.offsetY < 0) {
                Rect rect = new Rect();
                currentPopup.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int visibleWidth = rect.width();
                int visibleHeight = rect.height();
                DisplayMetrics metrics = new DisplayMetrics();
                currentPopup.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                int screenWidth = visibleWidth <= 0 ? metrics.widthPixels : visibleWidth;
                int screenHeight = visibleHeight <= 0 ? metrics.heightPixels : visibleHeight;
                currentPopup.offsetY = screenHeight / 4;
                currentPopup.offsetX = screenWidth - DisplayUtils.dpToPx(currentPopup.activity, 14.0f) - DisplayUtils.dpToPx(currentPopup.activity, 65.0f);
            }
            currentPopup.showAtLocation(currentPopup.activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, currentPopup.offsetX, currentPopup.offsetY);
            adManager.currentFeedView = feedView;
        }
    }

}
