package com.aead.wsf;

import com.xiaomi.ad.mediation.template.MMAdTemplate;

/**
 * A template request's listener; positionTag holds the position id that was requested. The
 * loaded ads come with the view they render into, through onAdResult.
 */
public abstract class BaseTemplateAdListener implements MMAdTemplate.TemplateAdListener {
    public Object positionTag;

    public abstract void onAdResult(TemplateAdResult result);
}
