package com.mi.earing.event

/** A background music was chosen. */
class BackgroundMusicChosenEvent
