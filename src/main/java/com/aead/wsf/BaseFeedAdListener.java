package com.aead.wsf;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;

/** A feed request's listener; requestTag holds the position id that was requested. */
public abstract class BaseFeedAdListener implements MMAdFeed.FeedAdListener {
    public Object requestTag;
}
