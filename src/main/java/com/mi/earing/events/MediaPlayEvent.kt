package com.mi.earing.events

/** Playback started. */
class MediaPlayEvent
