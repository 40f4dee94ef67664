package com.mi.earing.event

/**
 * Asks the works list to rebind its rows.
 */
class NotifyViewPagerDataUpdate
