package com.mi.earing.event

/** Opens the fans list of the given user. */
class StringHolder(val value: String)
