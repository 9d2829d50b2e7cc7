package com.wc.ads;

import com.android.gs.mi.AdCallback;

/**
 * 结果去重回调包装器
 * <p>
 * 状态 6 只放行一次；收到 1 时若尚未放行过 6 则补发 6；
 * 收到 3 或 7 时若尚未补发过则补发一次 8。
 * </p>
 */
public class ResultCallbackWrapper extends AdCallback {
    public final AdCallback delegate;
    /**
     * 是否已放行过状态 6
     */
    public boolean completed = false;

    /**
     * 是否已补发过状态 8（或已放行过 6）
     */
    public boolean finalReported = false;

    public ResultCallbackWrapper(AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void result(int status) {
        try {
            if (delegate == null) return;

            // 状态 6 只放行首次
            if (6 == status) {
                if (completed) return;
                completed = true;
                finalReported = true;
                delegate.result(status);
                return;
            }

            // 其他状态正常透传
            delegate.result(status);

            if (1 == status) {
                // 尚未放行过 6 时补发 6
                if (!completed) {
                    completed = true;
                    finalReported = true;
                    delegate.result(6);
                }
            } else if (4 == status) {
                // 不补发
            } else if (3 == status || 7 == status) {
                // 尚未补发过时补发 8
                if (!finalReported) {
                    completed = true;
                    finalReported = true;
                    delegate.result(8);
                }
            }
        } catch (Throwable ignored) {
            // 回调异常不影响业务
        }
    }
}
