package com.mi.earing.events

/** Opens the search page; where is passed on to it. */
class StartSearchFragmentEvent(val where: String)
