package com.mi.earing.event

/** The play history is ready on the home page. */
class HomeHistoryInitialized
