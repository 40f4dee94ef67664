package com.mi.earing.base.constant

/** What a page wants from the floating mini player while it is on top. */
enum class FloatPlayConfigState {
    /** The mini player may show over the page. */
    CAN_SHOW,
    /** The mini player is hidden while the page is on top. */
    HIDE,
    /** The page handles the mini player itself. */
    OTHER
}
