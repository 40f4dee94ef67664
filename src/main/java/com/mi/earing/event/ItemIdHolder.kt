package com.mi.earing.event

/** Opens the home page of the user with the given id. */
class ItemIdHolder(val id: String)
