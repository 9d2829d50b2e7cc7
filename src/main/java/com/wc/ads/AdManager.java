/*
 * A single hub, reached through Holder.instance. applyConfig turns a JSON config into boolean
 * fields, and the per-type queries read keys of the form "name_type" whose value must be 1. Each
 * request method builds a listener and adds its ad type to loading (1 feed, 9 popup, 7 template, 8
 * interstitial and reward) before the SDK load starts. Listeners report back through the static
 * notify and report methods, which append to events and call the AdCallback. Shown views and ads
 * are kept in fields until clearCurrentAd, clearCurrent or clearAll takes them down. Most of this
 * state is plain fields and lists without locking.
 */
package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aead.wsf.AdSettings;
import com.aead.wsf.AdUtils;
import com.aead.wsf.AdViewHelper;
import com.aead.wsf.FeedConfig;
import com.aead.wsf.TemplateAdResult;
import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The hub of the ad glue: it requests splash, interstitial, reward, feed and template ads through
 * the loaders, keeps what is shown, reads its switches from the config and hands every result to
 * the caller's AdCallback. Result codes: 1 shown, 2 closed, 3 failed, 4 clicked, 6 reward, 7
 * skipped, 8 final, 8888 the shown ad was kept.
 */
public class AdManager {
    public static final String TAG = "AdManager";
    /** The Gs key of the ad config. */
    public static final String CONFIG_KEY = "ad_config";

    /**
     * The holder's static field is created the first time Holder is touched. instance and INSTANCE
     * name the same object.
     */
    public static final class Holder {
        public static final AdManager instance = new AdManager();
        public static final AdManager INSTANCE = instance;
    }

    /** A key-value cache of config. */
    public static class ConfigStore {
        /**
         * Concurrent, so reads and writes may come from any thread. As with any ConcurrentHashMap,
         * put rejects a null key or value.
         */
        final Map<String, String> values = new ConcurrentHashMap<>();

        public String get(String key) {
            String value = values.get(key);
            // A missing key reads as an empty string, never null.
            return value == null ? "" : value;
        }

        public void put(String key, String value) {
            values.put(key, value);
        }
    }

    /** A config cache whose values run out after the expire time. */
    public static class TimedConfigStore extends ConfigStore {
        /**
         * Milliseconds of elapsedRealtime. The default Long.MAX_VALUE keeps every value for good.
         */
        private long expireTime = Long.MAX_VALUE;
        private final Map<String, Long> storedAt = new ConcurrentHashMap<>();

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        @Override
        public String get(String key) {
            Long at = storedAt.get(key);
            // A key never put, or put more than expireTime ms ago, reads as "". With expire 5000,
            // a value put at 1000 ms reads until 6000 ms and is "" at 6001. elapsedRealtime is
            // unaffected by changes to the wall clock.
            return at != null && SystemClock.elapsedRealtime() - at <= expireTime ? super.get(key) : "";
        }

        @Override
        public void put(String key, String value) {
            // Every put restarts the key's clock, even when the value is the same.
            storedAt.put(key, SystemClock.elapsedRealtime());
            super.put(key, value);
        }
    }

    /** Told of each template ad that is shown in its container. */
    public interface AdInfoListener {
        /**
         * Carries the ad's title, source, price as an int, and whether its app is already
         * installed.
         */
        void onAdInfo(String positionId, String id, String source, int price, boolean cached);
    }

    /** Feed view height by slot type. */
    public class ViewSizer {
        public int getHeight(Context context, int slotType) {
            // Gives pixels for the feed height in AdUtils (70 dp unless changed) through
            // FeedAdView.dp. The context must be an Activity, or the cast throws
            // ClassCastException.
            return new FeedAdView((Activity) context).dp(AdUtils.getFeedAdHeight());
        }
    }

    public final ConfigStore configStore = new ConfigStore();
    public final TimedConfigStore timedConfigStore = new TimedConfigStore();
    /**
     * A single worker thread, so tasks handed to it run one at a time in submission order.
     */
    public Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so work posted through it, as in startTimeout, runs on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FeedConfig feedConfig = new FeedConfig();
    public final ViewSizer viewSizer = new ViewSizer();
    /** What was reported, newest last. */
    public final List<String> events = new ArrayList<>();
    /**
     * Keyed "what_type", for example "click_1". A plain HashMap, so recording belongs on one
     * thread.
     */
    public final Map<String, Integer> counts = new HashMap<>();

    // Switches, off until the config turns them on.
    public boolean checkExpiry, checkExpired, filterExpired;
    /**
     * Each group is filled from a single config key in applyConfig: check_expiry sets the three
     * above, and source_position sets these four.
     */
    public boolean useConfigPosition, useConfigId, useAdPositionId, useSourcePositionId;
    /**
     * hasClosed does not come from the config: clearCurrentAd sets it and resetFeed clears it.
     */
    public boolean autoRefresh, useStrategy, disabled, useSystemClose, hasClosed;

    // Slot names: each is a switch per ad type in the config, e.g. "wrap_7".
    public final String interstitialSlot = "interstitial", nativeSlot = "native", templateSlot = "template";
    /**
     * Names used as key prefixes for checkSlot, so "fallback" with type 8 reads "fallback_8".
     */
    public final String fallbackSlot = "fallback", decorSwitch = "decor", promotionSwitch = "promotion";
    public final String wrapSwitch = "wrap", plainWrapSwitch = "plain_wrap";
    /**
     * Maps from ad type to position id sets, in the shape PositionFilter tests. They start empty.
     */
    public final Map<Integer, Set<String>> primaryCache = new HashMap<>(), cacheSlot = new HashMap<>();
    public final Map<Integer, Set<String>> forcedPositions = new HashMap<>(), fallbackPositions = new HashMap<>();

    // What is shown now.
    public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * clearCurrentAd removes currentView, clearCurrent removes currentContainer, and clearAll
     * removes the other two.
     */
    public View currentView, currentContainer, decorAdView, containerAdView;
    /**
     * clearCurrentAd destroys and clears currentAd. resetFeed forgets lastFeedAd.
     */
    public MMFeedAd currentAd, lastFeedAd;
    public FeedAdView currentFeedView;
    /**
     * clearCurrentAd dismisses the popup and clears this field.
     */
    public PopupAdWindow popupWindow;
    /**
     * clearCurrent destroys pendingAd, and clearAll destroys displayedAd.
     */
    public MMTemplateAd pendingAd, displayedAd, decorAd, containerAd;
    public AdInfoListener eventListener, currentListener, adInfoListener;
    /**
     * Times are elapsedRealtime milliseconds. clearCurrentAd sets lastCloseTime.
     */
    public long lastShownTime, lastCloseTime, lastDismissTime;
    /**
     * lastPrice is written by recordExtra, compared by tryCachedShow and zeroed by resetState.
     */
    public int lastPrice, elapsedMs, mode;
    public Object lastAdInfo;
    /**
     * Ad types with a request under way. A type is added before the SDK load starts, and
     * AdUtils.prepareSlot or resetLoading removes it once answered.
     */
    private final Set<Integer> loading = ConcurrentHashMap.newKeySet();
    /**
     * Starts as an empty object, so every flag reads false until applyConfig runs.
     */
    private JSONObject config = new JSONObject();

    // ---- config ----

    /** Asks Gs for the ad config; the answer (or the cached one) goes to callback and is cached. */
    public void loadConfig(Gs.ConfigCallback callback) {
        Gs.getConfig(CONFIG_KEY, new ConfigResultCallback(this, result -> {
            // The result is applied before the caller's callback runs, so the caller already sees
            // the switches set from it.
            applyConfig(result);
            if (callback != null) {
                callback.onResult(result);
            }
        }, CONFIG_KEY));
    }

    /** Takes the switches from a config JSON; a missing or bad config turns all off. */
    public void applyConfig(String json) {
        try {
            // Null or empty text gives an empty config; unparseable text falls to the catch and
            // does the same.
            config = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            config = new JSONObject();
        }
        // {"check_expiry":1} sets all three true. A 0, any other number, or a missing key sets all
        // three false.
        checkExpiry = checkExpired = filterExpired = flag("check_expiry");
        useConfigPosition = useConfigId = useAdPositionId = useSourcePositionId = flag("source_position");
        autoRefresh = flag("auto_refresh");
        useStrategy = flag("strategy");
        useSystemClose = flag("system_close");
        disabled = config.optInt("disabled", 0) == 1;
        // The switches are written into the shared AdSettings, which is where
        // DeviceUtils.isCompactMode reads compactClose.
        AdSettings.getInstance().enabled = flag("settings");
        AdSettings.getInstance().compactClose = flag("compact_close");
    }

    private boolean flag(String name) {
        // optInt also converts numeric strings, so "1" counts the same as 1. Other values fall
        // back to 0.
        return config.optInt(name, 0) == 1;
    }

    private boolean slot(String name, int type) {
        // slot("wrap", 7) reads the key "wrap_7".
        return flag(name + "_" + type);
    }

    public boolean isEnabled() {
        return flag("enabled");
    }

    public boolean isActive() {
        return flag("active");
    }

    public boolean isBidding() {
        return flag("bidding");
    }

    public boolean checkSlot(String slot, int type, boolean needsEnabled) {
        // With needsEnabled true, both "enabled" and the slot key must be 1. checkSlot("native",
        // 1, true) is true only when "enabled" and "native_1" are both 1.
        return (!needsEnabled || isEnabled()) && slot(slot, type);
    }

    public boolean checkSwitch(String slot, int type, boolean needsEnabled) {
        // Same answer as checkSlot.
        return checkSlot(slot, type, needsEnabled);
    }

    /**
     * Several queries below share one key each: "slot_", "extra_", "block_close_", "keep_",
     * "close_" and "retry_" followed by the type.
     */
    public boolean canBid(int type) { return slot("bid", type); }
    public boolean isSlotEnabled(int type) { return slot("slot", type); }
    public boolean canShowFeed(int type) { return slot("slot", type); }
    public boolean canRequestSlot(int type) { return slot("slot", type); }
    public boolean isLowPriceEnabled(int type) { return slot("slot", type); }
    public boolean isSourceEnabled(int type) { return slot("extra", type); }
    public boolean needsExtra(int type) { return slot("extra", type); }
    public boolean isAdInfoEnabled(int type) { return slot("extra", type); }
    public boolean isSourceBlocked(int type) { return slot("block_close", type); }
    public boolean blocksClose(int type) { return slot("block_close", type); }
    /**
     * Takes a layer number where the others take a type, giving the key "layer_" plus the layer.
     */
    public boolean isLayerValid(int layer) { return slot("layer", layer); }
    public boolean isCapped(int type) { return slot("keep", type); }
    public boolean isSelfAdEnabled(int type) { return slot("keep", type); }
    public boolean isCloseEnabled(int type) { return slot("close", type); }
    public boolean hasCloseButton(int type) { return slot("close", type); }
    public boolean isCloseButtonEnabled(int type) { return slot("close", type); }
    public boolean isAdLabelEnabled(int type) { return slot("label", type); }
    public boolean isRetryable(int type) { return slot("retry", type); }
    public boolean isSelfRenderEnabled(int type) { return slot("retry", type); }
    /**
     * When price_floor is missing, the floor is Integer.MAX_VALUE and only that price passes. With
     * floor 50, price 50 passes and 49 fails.
     */
    public boolean isPriceValid(int price) { return price >= config.optInt("price_floor", Integer.MAX_VALUE); }
    public boolean isPriceMatched(int price) { return isPriceValid(price); }
    /**
     * Reads only the fallback_show key.
     */
    public boolean canFallbackShow(Activity activity) { return flag("fallback_show"); }

    public int getLabelOffset(int type, int offset) {
        // "label_offset_" plus the type overrides the given offset; when the key is missing,
        // offset is returned as given.
        return config.optInt("label_offset_" + type, offset);
    }

    /** Keeps the ad that is shown (true) when the new one pays no more than it. */
    public boolean tryCachedShow(Activity activity, int type, String positionId, String id, String source, long weight, int price) {
        // Among the arguments, only type and price matter. With keep_1 set and the shown view
        // still attached, lastPrice 30 keeps the shown ad against price 30 but not against 31.
        return slot("keep", type) && currentView != null && currentView.getParent() != null && price <= lastPrice;
    }

    public boolean showSelfAd(Activity activity, int type, String positionId, String id, String source, long weight, int price) {
        // This and the next four methods return exactly what tryCachedShow returns.
        return tryCachedShow(activity, type, positionId, id, source, weight, price);
    }

    public boolean tryShowCached(Activity activity, int type, String positionId, String id, String source, long weight, int price, boolean installed) {
        return tryCachedShow(activity, type, positionId, id, source, weight, price);
    }

    public boolean checkShowFeed(Activity activity, int type, String positionId, String id, String source, long weight, int price, boolean installed) {
        return tryCachedShow(activity, type, positionId, id, source, weight, price);
    }

    public boolean tryLoadSlot(Activity activity, int type, String positionId, String id, String source, long weight, int price, boolean cached) {
        return tryCachedShow(activity, type, positionId, id, source, weight, price);
    }

    public boolean showLowPrice(Activity activity, int type, String positionId, String id, String source, long weight, int price, boolean cached) {
        return tryCachedShow(activity, type, positionId, id, source, weight, price);
    }

    // ---- requests ----

    private MMAdConfig adConfig(Activity activity, ViewGroup container) {
        MMAdConfig config = new MMAdConfig();
        // The template container is where template ads render. showFeed passes its container here
        // too, and showFeedPopup passes null.
        config.activity = activity;
        config.templateContainer = container;
        return config;
    }

    /** A feed ad into the given container. */
    public void showFeed(Activity activity, String positionId, AdCallback callback, ViewGroup container) {
        // The listener receives type 1 and the container. Its trailing zeros stand where the popup
        // passes its size.
        FeedAdLoader2 loader = new FeedAdLoader2(this, positionId, callback, activity, "feed", 1, 0, 0, container);
        loader.requestTag = positionId;
        // Marked before the load starts, so isLoading(1) is already true while the request is
        // under way.
        loading.add(1);
        new MMAdFeed(activity, positionId).load(adConfig(activity, container), loader);
    }

    /** A feed ad in a floating popup of the given size in dp. */
    public void showFeedPopup(Activity activity, String positionId, AdCallback callback, int width, int height) {
        // Type 9 with the popup's width and height in dp, and no container.
        FeedAdLoadListener loader = new FeedAdLoadListener(this, positionId, callback, activity, "popup", 9, width, height);
        loader.requestTag = positionId;
        loading.add(9);
        new MMAdFeed(activity, positionId).load(adConfig(activity, null), loader);
    }

    /** A template ad (splash) into the given container. */
    public void showTemplate(Activity activity, String positionId, AdCallback callback, ViewGroup container) {
        // Splash requests are counted as type 7.
        loadTemplate(activity, positionId, new TemplateAdListener(this, positionId, activity, 0, -1, callback, "template", container), 7);
    }

    /** An interstitial or reward ad over the activity's window. */
    public void showInterstitial(Activity activity, String positionId, AdCallback callback, String placement) {
        // Interstitial and reward requests share type 8, so isLoading(8) cannot tell them apart.
        // The placement string separates them in the listener.
        loadTemplate(activity, positionId, new TemplateAdLoader2(this, positionId, activity, 0, -1, callback, placement, null), 8);
    }

    private void loadTemplate(Activity activity, String positionId, TemplateAdLoader2 listener, int type) {
        // positionTag tells the listener which position the answer belongs to.
        listener.positionTag = positionId;
        loading.add(type);
        // Each request gets its own frame as render target. On success, that same frame travels
        // with the ads so the listener can place it.
        FrameLayout box = new FrameLayout(activity);
        new MMAdTemplate(activity, positionId).load(adConfig(activity, box), new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // Success goes to onAdResult with the frame, not to the listener's own
                // onTemplateAdLoaded.
                listener.onAdResult(new TemplateAdResult(list, box));
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                // Load errors are handed on unchanged.
                listener.onTemplateAdLoadError(error);
            }
        });
    }

    public boolean isLoading(int type) {
        return loading.contains(type);
    }

    public void clearLoading(int type) {
        // Removing a type that is not present changes nothing.
        loading.remove(type);
    }

    public void resetLoading(int type) {
        // Same as clearLoading.
        loading.remove(type);
    }

    // ---- results ----

    public static void notifyResult(AdManager manager, AdCallback callback, int code) {
        // Every result is recorded in events, even when there is no callback to tell.
        manager.events.add("result " + code);
        if (callback != null) {
            callback.result(code);
        }
    }

    public static void reportEvent(AdManager manager, AdCallback callback, int code) {
        // Same as notifyResult.
        notifyResult(manager, callback, code);
    }

    /** A feed ad's result; a closed feed ad is taken down. */
    public static void reportFeedEvent(AdManager manager, AdCallback callback, int code) {
        if (code == 2) {
            // For code 2, the feed ad is taken down before the caller hears about it, so the
            // caller already finds it gone.
            manager.clearCurrentAd();
        }
        notifyResult(manager, callback, code);
    }

    public static void reportState(AdManager manager, AdCallback callback, int code) {
        // Same as reportFeedEvent.
        reportFeedEvent(manager, callback, code);
    }

    public static void notifyError(AdManager manager, AdCallback callback, int code, String error) {
        // The error is logged and recorded first, and then the code goes through notifyResult like
        // any result.
        Log.w(TAG, "ad error " + error);
        manager.events.add("error " + error);
        notifyResult(manager, callback, code);
    }

    public static void reportError(AdManager manager, AdCallback callback, int code, String error) {
        // This and reportFeedError do exactly what notifyError does.
        notifyError(manager, callback, code, error);
    }

    public static void reportFeedError(AdManager manager, AdCallback callback, int code, String error) {
        notifyError(manager, callback, code, error);
    }

    public void notifyCallback(AdCallback callback, int code) {
        notifyResult(this, callback, code);
    }

    /** Keeps what the ad tells of itself; its price is the last price. */
    public static void recordExtra(AdManager manager, Object info) {
        manager.lastAdInfo = info;
        // The price is the weight of a feed or template ad, 0 when the weight is not a number, and
        // -1 for any other object. tryCachedShow compares later prices against it.
        manager.lastPrice = AdViewHelper.getPrice(info);
    }

    public static void recordAdInfo(AdManager manager, Object info) {
        // These three do exactly what recordExtra does.
        recordExtra(manager, info);
    }

    public static void attachAd(AdManager manager, Object info) {
        recordExtra(manager, info);
    }

    public static void applyBidResult(AdManager manager, Object info) {
        recordExtra(manager, info);
    }

    /** Logs one ad event: where, what ad, which step (code) and its detail. */
    public void reportAdEvent(Activity activity, String positionId, String title, String source, String name, String scene, int code, String extra) {
        // Fields are joined by spaces in the order scene, position, code, title, source, name,
        // extra. The line is appended to events and logged at debug level.
        String event = scene + " " + positionId + " " + code + " " + title + " " + source + " " + name + " " + extra;
        events.add(event);
        Log.d(TAG, event);
    }

    public void reportEvent(Activity activity, String positionId, String title, String source, String name, String scene, int code, String extra) {
        // This and the next two do exactly what reportAdEvent does.
        reportAdEvent(activity, positionId, title, source, name, scene, code, extra);
    }

    public void sendResult(Activity activity, String positionId, String id, String source, String name, String scene, int code, String extra) {
        reportAdEvent(activity, positionId, id, source, name, scene, code, extra);
    }

    public void reportShowError(Activity activity, String positionId, String id, String source, String name, String scene, int code, String extra) {
        reportAdEvent(activity, positionId, id, source, name, scene, code, extra);
    }

    public void reportLoadError(Activity activity, String positionId, String name, String scene, int code, String error) {
        // A load error has no title or source, so both go out as "".
        reportAdEvent(activity, positionId, "", "", name, scene, code, error);
    }

    public void reportError(Activity activity, String positionId, String name, String scene, int code, String error) {
        reportLoadError(activity, positionId, name, scene, code, error);
    }

    public void reportHighValue(Activity activity, int value) {
        // Sent under scene "high_value" with code 5 and the value as its detail.
        reportAdEvent(activity, "", "", "", "", "high_value", 5, String.valueOf(value));
    }

    public void reportDelay(Activity activity, int value) {
        // Same as reportHighValue.
        reportHighValue(activity, value);
    }

    /** The shown ad was kept: the new one is dropped and the caller told so. */
    public void reportCachedAd(Activity activity, String positionId, AdCallback callback, String scene, MMFeedAd ad) {
        // The new ad is destroyed before reporting, and the caller receives 8888 through
        // notifyResult.
        ad.destroy();
        reportAdEvent(activity, positionId, "", "", "", scene, 8888, "kept");
        notifyResult(this, callback, 8888);
    }

    public void reportFeedDisplay(Activity activity, String positionId, AdCallback callback, String scene, MMFeedAd ad) {
        // Same as reportCachedAd.
        reportCachedAd(activity, positionId, callback, scene, ad);
    }

    /** Ten seconds after a click, checks once more whether the ad's app got installed. */
    public void startTimeout(Activity activity, String positionId, String name, String source, String title, String scene, int delay) {
        // delay is in milliseconds and supplied by the caller. The check runs on the main thread
        // and treats source as a package name.
        handler.postDelayed(() -> reportAdEvent(activity, positionId, title, source, name, scene, 5,
                "installed " + com.aead.wsf.AppUtils.isAppInstalled(activity, source)), delay);
    }

    public void reportAdWithTimeout(Activity activity, String positionId, String name, String source, String title, String scene, int delay) {
        // This and scheduleFallback do exactly what startTimeout does.
        startTimeout(activity, positionId, name, source, title, scene, delay);
    }

    public void scheduleFallback(Activity activity, String positionId, String name, String source, String title, String scene, int delay) {
        startTimeout(activity, positionId, name, source, title, scene, delay);
    }

    private void record(String what, int type) {
        // Two recordClick(1) calls leave "click_1" at 2.
        counts.merge(what + "_" + type, 1, Integer::sum);
    }

    public void recordClick(int type) { record("click", type); }
    public void recordShow(int type) { record("show", type); }
    public void recordRequest(int type) { record("request", type); }
    public void recordLoad(int type) { record("load", type); }

    // ---- views ----

    public void removeView(View view) {
        // A null view, or one with no ViewGroup parent, is left alone, so callers may pass fields
        // that are null.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void releaseView(View view) {
        // This and updateCurrentView do exactly what removeView does.
        removeView(view);
    }

    public void updateCurrentView(View view) {
        removeView(view);
    }

    public void applyAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public void applyDimming(View view, float alpha) {
        // This and setLayerAlpha do exactly what applyAlpha does.
        applyAlpha(view, alpha);
    }

    public void setLayerAlpha(View view, float alpha) {
        applyAlpha(view, alpha);
    }

    /** A close icon that takes the container's ads down. */
    public void addCloseButton(ViewGroup container) {
        CloseIconView close = new CloseIconView(container.getContext());
        close.setOnClickListener(v -> {
            // The template ad is cleared first, and then the whole container leaves its parent.
            clearCurrent();
            removeView(container);
        });
        // 48 by 48 are raw pixels, not dp, so the icon's on-screen size depends on screen density.
        // The gravity pins it top-right when the container is a FrameLayout.
        container.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.RIGHT));
    }

    /** Takes the shown feed ad down: its popup or its view. */
    public void clearCurrentAd() {
        // Records when the close happened. resetFeed undoes the hasClosed mark.
        hasClosed = true;
        lastCloseTime = SystemClock.elapsedRealtime();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (currentAd != null) {
            currentAd.destroy();
            // Each piece is nulled once handled, so a second call only updates hasClosed and
            // lastCloseTime.
            currentAd = null;
        }
        View view = currentView;
        currentView = null;
        currentFeedView = null;
        removeView(view);
    }

    public void clearPrevious() {
        // Same as clearCurrentAd.
        clearCurrentAd();
    }

    public void resetFeed() {
        hasClosed = false;
        lastFeedAd = null;
    }

    /** Takes the shown template ad and its container down. */
    public void clearCurrent() {
        // Destroys the pending template ad and detaches the current container; either may already
        // be null.
        if (pendingAd != null) {
            pendingAd.destroy();
            pendingAd = null;
        }
        removeView(currentContainer);
        currentContainer = null;
    }

    public void resetState() {
        elapsedMs = 0;
        // With lastPrice at 0, tryCachedShow keeps the shown ad only against a price of 0 or less.
        lastPrice = 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Takes every ad down (the game is leaving). */
    public void clearAll() {
        // Goes in this order: feed ad and popup, then the template container, then the decor and
        // container views, and finally the displayed template ad is destroyed.
        clearCurrentAd();
        clearCurrent();
        removeView(decorAdView);
        removeView(containerAdView);
        if (displayedAd != null) {
            displayedAd.destroy();
        }
    }
}
