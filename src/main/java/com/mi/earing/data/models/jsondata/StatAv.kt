package com.mi.earing.data.models.jsondata

/**
 * An audio play's outcome: status "ok" or "fail", with the error message.
 */
data class StatAv(val id: String, val type: String, val status: String, val os: String, val msg: String)
