package com.valvitor.mmbs.shared.basic;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * Answers of one request, on the main thread. By default an error is shown as a toast. A listener
 * made for a screen closes its loading dialog at the end; one made for a refresh layout stops it.
 */
public class BaseRequestListener<T> {
    private Activity mActivity;
    private SwipeRefreshLayout mRefreshLayout;

    public BaseRequestListener() {
    }

    public BaseRequestListener(Activity activity) {
        mActivity = activity;
    }

    public BaseRequestListener(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }

    public void onStart() {
    }

    public void onSuccess(T data) {
    }

    public void onError(Throwable e) {
        ToastUtil.error(e.getMessage());
        onEnd();
    }

    public void onComplete() {
        onEnd();
    }

    private void onEnd() {
        if (mActivity != null) {
            ToastUtil.hideLoading();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
