package com.aead.wsf;

import com.xiaomi.ad.mediation.MMAdError;

public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    /**
     * Joins the error's external code and message with a colon. A null error returns the fallback
     * unchanged.
     */
    public static String format(MMAdError error, String fallback) {
        if (error == null) {
            return fallback;
        }
        return error.externalErrorCode + ":" + error.errorMessage;
    }
}
