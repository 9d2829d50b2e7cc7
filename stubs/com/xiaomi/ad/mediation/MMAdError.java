// Plain stand-in (not the vendor's code) for the ad mediation SDK's error value; the SDK is not rebuilt here.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int code) {
        this(code, "");
    }

    public MMAdError(int code, String message) {
        errorCode = code;
        externalErrorCode = String.valueOf(code);
        errorMessage = message == null ? "" : message;
    }

    @Override
    public String toString() {
        return "MMAdError(" + errorCode + ", " + errorMessage + ")";
    }
}
