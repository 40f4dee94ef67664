package com.mi.earing.event

/** A follow state changed, so the mine page reloads. */
class BooleanHolder(val value: Boolean = true)
