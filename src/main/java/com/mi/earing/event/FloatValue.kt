package com.mi.earing.event

/** Asks the floating player to show; value is an offset (-1 from the scroll listeners). */
class FloatValue(val value: Float)
