// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served). A pull-to-refresh layout:
// its header sits above the content; pulling down where the content can't scroll up drags the header
// in, and letting go past the header's height starts a refresh (onRefresh) until finishRefresh.
// Pulling up where the content can't scroll down starts a load (onLoadMore) until finishLoadMore,
// with the footer shown below the content. Layouts with no header or footer of their own get the
// default creators' ones when attached.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static final float DRAG_RATE = 0.5f;

    protected int mTouchSlop;
    protected boolean mEnableRefresh = true;
    /**
     * Load-more starts enabled in this stub, whereas in SmartRefreshLayout it starts disabled and
     * is turned on by setting a load-more listener.
     */
    protected boolean mEnableLoadMore = true;
    protected boolean mEnableHeaderTranslationContent = true;

    private RefreshState mState = RefreshState.None;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private int mFooterSpinner;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mSpinner;
    private float mTouchY;
    private boolean mDragging;
    private boolean mNoMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onInitialized(this, headerHeight(), headerHeight() * 2);
        return this;
    }

    /** The header every layout gets that has none of its own when it is attached. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** The footer every layout gets that has none of its own when it is attached. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    /** The footer sits below the content and comes into view while a load runs. */
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.onInitialized(this, 0, 0);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** The 1.0.4 spelling of {@link #setEnableLoadMore}. */
    public SmartRefreshLayout setEnableLoadmore(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    /** Whether the content moves down with the header while it is pulled. */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** Both callbacks from one listener. */
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // This stub gives no delay here, whereas the library's no-argument call waits until the
        // refresh has shown for a short minimum time.
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.Refreshing) {
                setState(RefreshState.RefreshFinish);
                int stay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, true);
                postDelayed(this::reset, stay);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.Loading) {
                setState(RefreshState.LoadFinish);
                int stay = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, true);
                postDelayed(this::reset, stay);
            }
        }, delayed);
        return this;
    }

    /** Ends a load and shows that there is nothing more: pulling up loads no more until {@link #resetNoMoreData}. */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        // Only the flag is set in this stub, whereas the library also switches the footer to its
        // no-more-data look.
        mNoMoreData = true;
        return finishLoadMore(0);
    }

    /** Lets pulling up load again after {@link #finishLoadMoreWithNoMoreData}. */
    public SmartRefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        return this;
    }

    private void startRefresh() {
        moveSpinner(headerHeight());
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, headerHeight(), headerHeight() * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mFooterSpinner = measuredHeightOf(mRefreshFooter.getView());
            requestLayout();
            mRefreshFooter.onStartAnimator(this, mFooterSpinner, mFooterSpinner);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void reset() {
        mFooterSpinner = 0;
        moveSpinner(0);
        setState(RefreshState.None);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old != state) {
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, old, state);
            }
            if (mRefreshFooter != null) {
                mRefreshFooter.onStateChanged(this, old, state);
            }
        }
    }

    private int headerHeight() {
        if (mRefreshHeader == null) {
            return 0;
        }
        return measuredHeightOf(mRefreshHeader.getView());
    }

    private int measuredHeightOf(View view) {
        if (view.getMeasuredHeight() == 0) {
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return view.getMeasuredHeight();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                    && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    private void moveSpinner(int spinner) {
        // The header and content jump to the new offset at once in this stub, whereas the library
        // animates the spinner there.
        mSpinner = spinner;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (mState == RefreshState.None && content != null) {
                    if (dy > mTouchSlop && mEnableRefresh && mRefreshHeader != null && !content.canScrollVertically(-1)) {
                        mDragging = true;
                    } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !content.canScrollVertically(1)) {
                        // A load starts only on an upward pull in this stub, whereas the library
                        // by default also starts one when the content scrolls to its bottom.
                        startLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        int height = headerHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = Math.max(0, (int) ((event.getY() - mTouchY) * DRAG_RATE));
                moveSpinner(offset);
                setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                mRefreshHeader.onPulling(height == 0 ? 0 : offset / (float) height, offset, height, height * 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mRefreshHeader.onReleased(this, height, height * 2);
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isHeaderOrFooter = mRefreshHeader != null && child == mRefreshHeader.getView()
                    || mRefreshFooter != null && child == mRefreshFooter.getView();
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), isHeaderOrFooter
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            int top = (mEnableHeaderTranslationContent ? mSpinner : 0) - mFooterSpinner;
            content.layout(0, top, width, top + height);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(0, height - mFooterSpinner, width, height - mFooterSpinner + footer.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int headerHeight = header.getMeasuredHeight();
            header.layout(0, mSpinner - headerHeight, width, mSpinner);
        }
    }
}
