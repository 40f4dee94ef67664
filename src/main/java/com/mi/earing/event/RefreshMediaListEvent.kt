package com.mi.earing.event

/** Asks the list of the given tab (reselected) to refresh. */
class RefreshMediaListEvent(val cidCopy: String?)
