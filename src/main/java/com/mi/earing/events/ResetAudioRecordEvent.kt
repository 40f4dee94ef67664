package com.mi.earing.events

/** Asks the recorder to start over. */
class ResetAudioRecordEvent
