package com.mi.earing.events

/** Playback of the first history item started. */
class HistoryPlayStartedEvent
