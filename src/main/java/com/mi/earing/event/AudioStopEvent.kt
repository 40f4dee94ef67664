package com.mi.earing.event

/** Posted by the playback receiver when it stops playback. */
class AudioStopEvent
