package com.mi.earing.event

/** Asks the floating player to hide. */
class BooleanPair(val forceHide: Boolean, val hideImmediately: Boolean = false)
