package com.wc.ads;

import com.android.gs.mi.AdCallback;

public class OnceAdCallback extends AdCallback {
    public final AdCallback delegate;
    public boolean successSent;
    public boolean resultSent;

    public OnceAdCallback(AdCallback cb) {
        this.successSent = false;
        this.resultSent = false;
        this.delegate = cb;
    }

    @Override
    public void result(int code) {
        try {
            if (this.delegate != null) {
                if (6 == code) {
                    if (!this.successSent) {
                        this.successSent = true;
                        this.resultSent = true;
                        this.delegate.result(code);
                    }
                } else {
                    this.delegate.result(code);
                }

                if (3 == code
                        || 2 == code
                        || 7 == code) {
                    if (!this.resultSent) {
                        this.successSent = true;
                        this.resultSent = true;
                        this.delegate.result(8);
                    }
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
