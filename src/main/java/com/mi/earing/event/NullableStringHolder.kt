package com.mi.earing.event

/** Opens the follows list of the given user. */
class NullableStringHolder(val value: String?)
