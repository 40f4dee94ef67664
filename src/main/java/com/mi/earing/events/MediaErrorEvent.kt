package com.mi.earing.events

/** Playback failed. */
class MediaErrorEvent
