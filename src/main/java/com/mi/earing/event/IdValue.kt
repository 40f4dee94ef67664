package com.mi.earing.event

/** The id of the current play info. */
class IdValue(val id: String?)
