package com.mi.earing.base.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mi.earing.base.R;

/**
 * Wraps a page's content (its children from XML) and switches between that content and one of the
 * status views: loading, empty, error and no network. Only one of them is visible at a time. The
 * status views are inflated on first use; the retry buttons of the empty, error and no-network
 * views call the retry listener.
 */
public class MultipleStatusLayout extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private int viewStatus = STATUS_CONTENT;
    @StringRes
    private int emptyText = R.string.multiple_status_empty;
    private boolean emptyRetryVisible = true;
    private OnClickListener onRetryClickListener;

    public MultipleStatusLayout(Context context) {
        this(context, null);
    }

    public MultipleStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = inflate(R.layout.multiple_status_layout_loading);
        }
        show(STATUS_LOADING, loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflate(R.layout.multiple_status_layout_empty);
        }
        ((TextView) emptyView.findViewById(R.id.msl_status_text)).setText(emptyText);
        emptyView.findViewById(R.id.msl_retry).setVisibility(emptyRetryVisible ? VISIBLE : GONE);
        show(STATUS_EMPTY, emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = inflate(R.layout.multiple_status_layout_error);
        }
        show(STATUS_ERROR, errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = inflate(R.layout.multiple_status_layout_no_network);
        }
        show(STATUS_NO_NETWORK, noNetworkView);
    }

    /** The text of the empty view, from the next showEmpty() on (or at once if it is showing). */
    public void setEmptyText(@StringRes int resId) {
        emptyText = resId;
        if (viewStatus == STATUS_EMPTY) {
            showEmpty();
        }
    }

    @StringRes
    public int getEmptyText() {
        return emptyText;
    }

    /** Whether the empty view offers a retry button; it does by default. */
    public void setEmptyRetryVisiable(boolean visible) {
        emptyRetryVisible = visible;
        if (viewStatus == STATUS_EMPTY) {
            showEmpty();
        }
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        onRetryClickListener = listener;
    }

    private View inflate(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        View retry = view.findViewById(R.id.msl_retry);
        if (retry != null) {
            retry.setOnClickListener(new RetryClickListener());
        }
        addView(view);
        return view;
    }

    /** Shows statusView (null: the content) and hides every other child. */
    private void show(int status, View statusView) {
        viewStatus = status;
        boolean content = statusView == null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatusView = child == loadingView || child == emptyView
                    || child == errorView || child == noNetworkView;
            if (isStatusView) {
                child.setVisibility(child == statusView ? VISIBLE : GONE);
            } else {
                child.setVisibility(content ? VISIBLE : GONE);
            }
        }
    }

    private class RetryClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (onRetryClickListener != null) {
                onRetryClickListener.onClick(v);
            }
        }
    }
}
