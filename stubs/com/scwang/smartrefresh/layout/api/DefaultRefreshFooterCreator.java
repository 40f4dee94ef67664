// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator (com.scwang.smartrefresh, not served):
// builds the footer a layout gets when none was set on it.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
