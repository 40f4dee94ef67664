package com.mi.earing.event

/** Opens the complaint page for the given item. */
class AlbumTitleHolder(val abid: String, val title: String)
