package com.mi.earing.stat

/**
 * The play-record collector's answer: its return code and message.
 */
data class XMLYRecordResp(val ret: Int = 0, val msg: String? = null)
