package com.mi.earing.share

/** Settings of shared links. */
object ShareConfig {
    /** The query parameter that marks a link as opened from a share. */
    fun urlParam(): String = "from=share"
}
