package com.mi.earing.rank.data

/**
 * The rank lists; value is the rtype the server takes.
 */
enum class Ranktype(val value: String) {
    HOT_AUDIOS("hot_audios"),
    NEW_AUDIOS("new_audios"),
    HOT_UPLOADERS("hot_uploaders"),
    NEW_UPLOADERS("new_uploaders")
}
