package com.mi.earing.event

/** Playback stopped; type is the cause its poster gives (2: no usable network). */
class MediaStopEvent(val type: Int)
