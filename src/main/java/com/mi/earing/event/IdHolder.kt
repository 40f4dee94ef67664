package com.mi.earing.event

/** The id of the content item the content interceptor handles. */
class IdHolder(val id: String?)
