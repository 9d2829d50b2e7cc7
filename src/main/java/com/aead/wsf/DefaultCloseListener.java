package com.aead.wsf;

import android.view.View;

import com.wc.ads.AdManager;
import com.wc.ads.FeedAdView;

/** Close of a feed ad: takes the shown feed ad down. */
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
        AdManager.Holder.instance.clearCurrentAd();
    }
}
