package com.aead.wsf;

import android.view.View;

import com.wc.ads.AdManager;
import com.wc.ads.FeedAdView;

/** Close of a feed ad: reports it closed through its view's listener, or takes the shown feed ad down. */
public class DefaultCloseListener implements View.OnClickListener {
    public final FeedAdView feedView;

    public DefaultCloseListener() {
        this(null);
    }

    public DefaultCloseListener(FeedAdView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void onClick(View view) {
        if (feedView != null && feedView.eventWrapper != null) {
            feedView.eventWrapper.onAdClosed(feedView.feedAd);
        } else {
            AdManager.Holder.instance.clearCurrentAd();
        }
    }
}
