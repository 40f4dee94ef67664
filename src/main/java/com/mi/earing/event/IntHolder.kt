package com.mi.earing.event

/** Asks the fans and follows lists to load the given page. */
class IntHolder(val value: Int)
