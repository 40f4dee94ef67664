package com.mi.earing.event

/** Plays the given audio of a topic. */
class AudioIdSource(val audioId: String)
