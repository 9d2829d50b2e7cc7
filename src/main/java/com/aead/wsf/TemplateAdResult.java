/*
 * Pairs the template ads the SDK loaded with the frame they were requested to render into, so the
 * listener receives both at once.
 */
package com.aead.wsf;

import android.view.View;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class TemplateAdResult {
    public final List<MMTemplateAd> ads;
    public final View view;

    public TemplateAdResult(List<MMTemplateAd> ads, View view) {
        this.ads = ads;
        this.view = view;
    }
}
