package com.mi.earing.event

/** Opens the player page; an empty id shows what is playing now. */
class AudioIdHolder(val audioId: String = "")
