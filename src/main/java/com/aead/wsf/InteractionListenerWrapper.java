/*
 * Holds exactly one delegate, either a feed or a template interaction listener, and the other
 * field stays null. Each SDK callback is forwarded to that delegate inside safely. A failure
 * thrown by the project's code is therefore logged and swallowed, and the SDK's call returns
 * normally. Build the wrapper with the constructor that matches the ad whose events it will
 * receive: the feed constructor for feed ads, the template one for template ads.
 */
package com.aead.wsf;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/** Passes SDK events on to the project's listener; a fault there never reaches the SDK. */
public class InteractionListenerWrapper implements MMFeedAd.FeedAdInteractionListener,
        MMTemplateAd.TemplateAdInteractionListener {
    private final MMFeedAd.FeedAdInteractionListener feed;
    private final MMTemplateAd.TemplateAdInteractionListener template;

    public InteractionListenerWrapper(MMFeedAd.FeedAdInteractionListener feed) {
        this.feed = feed;
        this.template = null;
    }

    public InteractionListenerWrapper(MMTemplateAd.TemplateAdInteractionListener template) {
        this.feed = null;
        this.template = template;
    }

    /**
     * Catching Throwable covers Errors as well as exceptions. The log line carries the stack trace
     * under the tag "InteractionListener".
     */
    private void safely(Runnable call) {
        try {
            call.run();
        } catch (Throwable e) {
            Log.e("InteractionListener", "listener failed", e);
        }
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        // The feed callbacks, through onAdShown, go to the feed delegate.
        safely(() -> feed.onAdClicked(ad));
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        safely(() -> feed.onAdClosed(ad));
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        safely(() -> feed.onAdError(ad, error));
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        safely(() -> feed.onAdShown(ad));
    }

    @Override
    public void onAdLoaded() {
        // From here on, the template interface's callbacks go to the template delegate.
        safely(template::onAdLoaded);
    }

    @Override
    public void onError(MMAdError error) {
        safely(() -> template.onError(error));
    }

    @Override
    public void onAdShow() {
        safely(template::onAdShow);
    }

    @Override
    public void onAdClicked() {
        safely(template::onAdClicked);
    }

    @Override
    public void onAdRenderFailed() {
        safely(template::onAdRenderFailed);
    }

    @Override
    public void onAdDismissed() {
        safely(template::onAdDismissed);
    }
}
