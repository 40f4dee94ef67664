package com.mi.earing.event

/** A download task with the given id failed. */
class DataIdHolder(val id: String)
