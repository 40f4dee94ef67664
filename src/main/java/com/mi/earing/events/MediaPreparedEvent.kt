package com.mi.earing.events

/** The player prepared the audio. */
class MediaPreparedEvent
