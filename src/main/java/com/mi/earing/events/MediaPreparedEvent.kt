package com.mi.earing.events

import com.mi.earing.event.EventId

/** The player prepared the audio and started it: it posts the item's EventId. */
typealias MediaPreparedEvent = EventId
