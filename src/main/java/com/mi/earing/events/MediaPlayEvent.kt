package com.mi.earing.events

import com.mi.earing.event.EventId

/** Playback started: the player posts the started item's EventId. */
typealias MediaPlayEvent = EventId
