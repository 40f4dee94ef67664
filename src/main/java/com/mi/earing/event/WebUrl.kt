package com.mi.earing.event

/** Opens the given address in the web page. */
class WebUrl(val url: String?)
