// Stand-in for SmartRefreshLayout 1.0.5's RefreshFooter (com.scwang.smartrefresh, not served): the
// load-more footer's callbacks.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return whether the footer shows the no-more-data state itself */
    boolean setLoadmoreFinished(boolean finished);
}
