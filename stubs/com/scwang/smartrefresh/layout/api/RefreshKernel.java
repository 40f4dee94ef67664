// Stand-in for SmartRefreshLayout's RefreshKernel (com.scwang.smartrefresh, not served): what a
// header is handed to reach its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
