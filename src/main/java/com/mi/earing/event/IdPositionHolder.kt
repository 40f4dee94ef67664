package com.mi.earing.event

/** The follow status (position) of the user with the given id changed. */
class IdPositionHolder(val id: String?, val position: Int)
