// Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh, not served): how a header
// moves while pulled; this stand-in knows the one style the app uses.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
