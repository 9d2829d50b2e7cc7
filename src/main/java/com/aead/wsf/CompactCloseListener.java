package com.aead.wsf;

import com.wc.ads.FeedAdView;

/** The close of the compact close style; it closes as the default one does. */
public class CompactCloseListener extends DefaultCloseListener {
    public CompactCloseListener() {
        super();
    }

    public CompactCloseListener(FeedAdView feedView) {
        super(feedView);
    }
}
