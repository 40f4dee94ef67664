package com.mi.earing.events

import com.mi.earing.event.HomeHistoryInitialized

/** Playback of the first history item started: the mini player replays its last show or hide. */
typealias HistoryPlayStartedEvent = HomeHistoryInitialized
