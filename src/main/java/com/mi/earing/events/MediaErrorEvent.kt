package com.mi.earing.events

import com.mi.earing.event.IdValue

/** Playback failed: the player posts the failed item's id as an IdValue. */
typealias MediaErrorEvent = IdValue
