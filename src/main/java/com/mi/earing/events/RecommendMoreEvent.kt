package com.mi.earing.events

/** Switches the home pager to the given tab. */
class RecommendMoreEvent(val tabId: String)
