package com.mi.earing.data.models.jsondata

/**
 * One listened audio: its id and how many seconds of it were played.
 */
data class StatHis(val id: String, val seconds: Long)
