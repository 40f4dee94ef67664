package com.mi.earing.event

/** Opens the topic page of the given topic id. */
class AudioIdEvent(val audioId: String)
