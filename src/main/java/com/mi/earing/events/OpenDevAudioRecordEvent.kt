package com.mi.earing.events

/** Opens the recorder from the developer page. */
class OpenDevAudioRecordEvent
