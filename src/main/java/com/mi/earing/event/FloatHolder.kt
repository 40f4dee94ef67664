package com.mi.earing.event

/** A floating-player offset handed on to the hide handler. */
class FloatHolder(val value: Float)
