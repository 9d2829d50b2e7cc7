package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aead.wsf.AdViewHelper;
import com.aead.wsf.AdSettings;
import com.aead.wsf.AppUtils;
import com.aead.wsf.AdUtils;
import com.aead.wsf.CompactCloseListener;
import com.aead.wsf.ContainerProvider;
import com.aead.wsf.DefaultCloseListener;
import com.aead.wsf.ErrorFormatter;
import com.aead.wsf.BaseFeedAdListener;
import com.aead.wsf.FeedVideoListener;
import com.aead.wsf.ImageLoader;
import com.aead.wsf.InteractionListenerWrapper;
import com.aead.wsf.DisplayUtils;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * FeedAdLoader2 - 信息流广告加载回调
 * <p>
 * 加载成功后构建自定义信息流视图并加入容器；加载失败时上报错误。
 * </p>
 */
public class FeedAdLoader2 extends BaseFeedAdListener {

    public final AdManager adManager;

    public final String defaultPositionId;
    public final AdCallback callback;
    public final Activity activity;
    public final String scene;
    public final int slotType;
    public final int layerIndex;
    public final int groupIndex;
    public final ViewGroup container;

    public int price = -1;
    public String adSource;
    public boolean appInstalled = false;
    // 广告位ID
    public String positionId;
    // 广告标题
    public String title;

    public FeedAdLoader2(AdManager adManager, String positionId, AdCallback callback,
                  Activity activity, String scene, int slotType,
                  int layerIndex, int groupIndex, ViewGroup container) {
        this.adManager = adManager;
        this.defaultPositionId = positionId;
        this.callback = callback;
        this.activity = activity;
        this.scene = scene;
        this.slotType = slotType;
        this.layerIndex = layerIndex;
        this.groupIndex = groupIndex;
        this.container = container;
        this.positionId = positionId;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        MMFeedAd ad = (list != null && list.size() > 0) ? list.get(0) : null;
        // 无广告或广告已过期：按失败处理
        if (ad == null || (adManager.checkExpiry && ad.isExpired())) {
            AdManager.reportState(adManager, callback, 3);
            adManager.reportAdEvent(activity, (String) requestTag, title, adSource,
                    AdUtils.decrypt(new byte[]{}, new byte[]{}), scene, 3, "");
            return;
        }
        positionId = (String) requestTag;
        if (adManager.useConfigPosition && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }
        Object ecpmObj = AdViewHelper.getAdInfo(ad);
        if (ecpmObj != null) {
            title = AdViewHelper.getAdId(ecpmObj);
            adSource = AdViewHelper.getAdSource(ecpmObj);
            price = AdViewHelper.getPrice(ecpmObj);
            appInstalled = AppUtils.isAppInstalled(activity, adSource);
            if (adManager.isBidding() && adManager.canBid(1)) {
                AdManager.applyBidResult(adManager, ecpmObj);
            }
        }

        String currentFeedKey = ad.getDspName() + AdUtils.decrypt(new byte[]{}, new byte[]{}) + ad.getWeight();
        int interactionType = ad.getInteractionType();
        if (TextUtils.isEmpty(title)) {
            title = ad.getTitle();
        }
        if (adManager.isSlotEnabled(1)) {
            if (AdSettings.getInstance().enabled && adManager.tryShowCached(activity, 1, positionId, title, adSource,
                    AdUtils.convertWeight(ad.getWeight()), price, appInstalled)) {
                if (adManager.currentView != null && adManager.currentView.getParent() != null) {
                    adManager.reportCachedAd(activity, (String) requestTag, callback, scene, ad);
                    adManager.reportAdEvent(activity, positionId, title, adSource,
                            AdUtils.decrypt(new byte[]{}, new byte[]{}), scene, 3,
                            AdUtils.decrypt(new byte[]{}, new byte[]{}) + appInstalled);
                    return;
                }
            }
        }

        adManager.recordRequest(1);
        adManager.recordLoad(1);
        AdUtils.prepareSlot(activity, slotType);

        // 构建自定义信息流广告视图
        FeedAdView feedAdView = new FeedAdView(activity, new CloseClickListener(this));

        FeedAdEventListener feedListener =
                new FeedAdEventListener(this, currentFeedKey, interactionType);
        InteractionListenerWrapper eventWrapper = new InteractionListenerWrapper(feedListener);

        // 初始化信息流广告视图
        feedAdView.feedAd = ad;
        feedAdView.eventWrapper = eventWrapper;
        feedAdView.dp(2.0f);
        Context ctx = feedAdView.getContext();
        final int fFeedAdHeight = AdUtils.getFeedAdHeight();

        // 内容容器
        feedAdView.content = new FrameLayout(ctx);
        feedAdView.content.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, feedAdView.dp(fFeedAdHeight));
        contentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        feedAdView.addView(feedAdView.content, contentLp);
        // 顶部行（图标 + 标题/描述 + Logo）
        LinearLayout topLayout = new LinearLayout(ctx);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = feedAdView.dp(6f);
        topLp.setMargins(topMargin, topMargin, topMargin, topMargin);
        feedAdView.content.addView(topLayout, topLp);
        // 顶部图标
        ImageView iconView = new ImageView(ctx);
        float iconSize = fFeedAdHeight - 10;
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(feedAdView.dp(iconSize), feedAdView.dp(iconSize));
        iconView.setLayoutParams(iconLp);
        iconView.setBackgroundColor(Color.WHITE);
        topLayout.addView(iconView);
        // 视频广告
        if (5 == feedAdView.feedAd.getPatternType()) {
            View videoView = feedAdView.feedAd.getVideoView(ctx);
            int h = feedAdView.dp(fFeedAdHeight - 6);
            int w = 960 * h / 540;
            videoView.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
            topLayout.addView(videoView);
            iconView.setVisibility(View.GONE);
        } else {
            if (feedAdView.feedAd.getImageList() != null && feedAdView.feedAd.getImageList().size() > 0) {
                MMAdImage img = feedAdView.feedAd.getImageList().get(0);
                ImageLoader.with(ctx).load(iconView, img.getUrl());
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                int h = feedAdView.dp(iconSize);
                iconLp.width = 480 * h / 320;
                iconLp.height = h;
            } else {
                MMAdImage icon = feedAdView.feedAd.getIcon();
                if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                    ImageLoader.with(ctx).load(iconView, feedAdView.feedAd.getIcon().getUrl());
                }
            }
        }
        // 标题和描述区域
        LinearLayout titleAndLogoLayout = new LinearLayout(ctx);
        titleAndLogoLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.addView(titleAndLogoLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout textLayout = new LinearLayout(ctx);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textLp.setMargins(feedAdView.dp(6f), 0, 0, 0);
        textLp.weight = 1.0f;
        titleAndLogoLayout.addView(textLayout, textLp);
        // 是否有标题
        boolean hasTitle = !TextUtils.isEmpty(feedAdView.feedAd.getTitle());
        TextView titleTv = new TextView(ctx);
        titleTv.setTextSize(13.0f);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setMaxLines(2);
        titleTv.setText(hasTitle ? feedAdView.feedAd.getTitle() : feedAdView.feedAd.getDescription());
        LinearLayout.LayoutParams titleTvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvLp.topMargin = feedAdView.dp(3f);
        titleTv.setLayoutParams(titleTvLp);
        textLayout.addView(titleTv);
        if (hasTitle) {
            TextView descTv = new TextView(ctx);
            descTv.setTextSize(10.0f);
            descTv.setTextColor(Color.GRAY);
            descTv.setText(feedAdView.feedAd.getDescription());
            LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descLp.topMargin = feedAdView.dp(3f);
            descTv.setLayoutParams(descLp);
            textLayout.addView(descTv);
        }
        // 右侧广告Logo
        int logoH = feedAdView.dp((fFeedAdHeight > 80 ? 80 : fFeedAdHeight) / 2);
        LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(logoH, logoH);
        logoLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        logoLp.rightMargin = feedAdView.dp(10f);
        titleAndLogoLayout.addView(new AdLogoView(ctx), logoLp);

        // 右下角标签
        TextView cornerLabelTv = new TextView(ctx);
        cornerLabelTv.setTextSize(8.0f);
        cornerLabelTv.setTextColor(Color.GRAY);
        cornerLabelTv.setSingleLine(true);
        cornerLabelTv.setText(AdUtils.decrypt(new byte[]{}, new byte[]{}));
        FrameLayout.LayoutParams cornerLabelLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cornerLabelLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        cornerLabelLp.rightMargin = feedAdView.dp(15f);
        cornerLabelLp.bottomMargin = feedAdView.dp(5f);
        cornerLabelTv.setLayoutParams(cornerLabelLp);
        feedAdView.content.addView(cornerLabelTv);

        // 注册点击区域
        ArrayList<View> clickableList = new ArrayList<>();
        clickableList.add(feedAdView);
        ArrayList<View> nonClickableList = new ArrayList<>();
        FrameLayout.LayoutParams wrapViewLp = new FrameLayout.LayoutParams(0, 0);
        feedAdView.feedAd.registerView(ctx, feedAdView, topLayout, clickableList, nonClickableList, wrapViewLp,
                feedAdView.eventWrapper, new FeedVideoListener());
        // 关闭按钮
        AdManager sharedManager;
        if (AdSettings.isCompactClose() && !(sharedManager = AdManager.Holder.INSTANCE).disabled) {
            // 紧凑样式：竞价且限制关闭时不响应点击
            ViewGroup closeParent = feedAdView.content;
            int closePadding = feedAdView.dp(3.0f);
            int closeSize = feedAdView.dp(12.0f);
            View closeView = new CloseIconView(feedAdView.getContext());
            closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
            FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeLp.rightMargin = closeLp.topMargin = feedAdView.dp(9.0f);
            closeLp.gravity = Gravity.TOP | Gravity.RIGHT;
            if (feedAdView.closeListener == null) {
                feedAdView.closeListener = new CompactCloseListener();
            }
            if (!sharedManager.isBidding() || !sharedManager.blocksClose(1)) {
                closeView.setOnClickListener(feedAdView.closeListener);
            }
            closeParent.addView(closeView, closeLp);
        } else {
            ViewGroup closeParent = feedAdView.content;
            int closePadding = feedAdView.dp(4.0f);
            int closeSize = feedAdView.dp(16.0f);
            View closeView = new CloseIconView(feedAdView.getContext());
            closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
            FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeLp.topMargin = closeLp.rightMargin = feedAdView.dp(9.0f);
            closeLp.gravity = Gravity.TOP | Gravity.RIGHT;
            if (feedAdView.closeListener == null) {
                feedAdView.closeListener = new DefaultCloseListener();
            }
            closeView.setOnClickListener(feedAdView.closeListener);
            closeParent.addView(closeView, closeLp);
        }
        // 设置广告视图高度
        Context sizeContext = feedAdView.getContext();
        try {
            ViewGroup.LayoutParams feedLp = feedAdView.getLayoutParams();
            if (feedLp == null) {
                feedLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                feedAdView.setLayoutParams(feedLp);
            }
            int widthPixels = sizeContext.getResources().getDisplayMetrics().widthPixels;
            DisplayUtils.init(sizeContext);
            feedLp.height = AdManager.Holder.INSTANCE.viewSizer.getHeight(sizeContext, slotType);
        } catch (Throwable ignored) {
        }
        // 信息流容器布局
        FrameLayout wrapper = new AdContainerLayout(activity);
        FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapperParams.gravity = Gravity.CENTER;
        wrapper.setLayoutParams(wrapperParams);
        FrameLayout adWrapper = new AdContainerLayout(activity);
        FrameLayout.LayoutParams adWrapperParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adWrapperParams.gravity = Gravity.CENTER;
        adWrapper.setLayoutParams(adWrapperParams);
        wrapper.addView(adWrapper);
        if (adManager.isBidding() && layerIndex > 0 && adManager.isLayerValid(layerIndex)) {
            adManager.setLayerAlpha(wrapper, 0.1f);
            adManager.setLayerAlpha(adWrapper, 0.1f);
        } else {
            adWrapper.setBackgroundColor(Color.WHITE);
        }
        adWrapper.addView(feedAdView);
        ViewGroup insertTarget = container;
        if (adManager.isBidding() && !AdSettings.getInstance().enabled) {
            insertTarget = ContainerProvider.getInstance().obtain(activity, groupIndex, container);
        }
        adManager.lastFeedAd = ad;
        adManager.updateCurrentView(adManager.currentView);
        insertTarget.addView(wrapper);
        adManager.currentView = wrapper;
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        String errCode = error != null ? error.externalErrorCode : "";
        AdManager.reportError(adManager, callback, 3, errCode);
        adManager.reportLoadError(activity, defaultPositionId,
                AdUtils.decrypt(new byte[]{}, new byte[]{}),
                scene, 3, ErrorFormatter.format(error, ""));
    }
}
