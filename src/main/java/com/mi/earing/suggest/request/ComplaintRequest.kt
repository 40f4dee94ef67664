package com.mi.earing.suggest.request

/**
 * A report about an audio: which one, the chosen category, the cause and how to reach the reporter.
 */
data class ComplaintRequest(
    val id: String, val title: String, val category: String, val cause: String, val contact: String
)
