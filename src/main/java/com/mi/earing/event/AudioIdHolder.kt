package com.mi.earing.event

/** Opens the player page; a null id shows what is playing now. */
class AudioIdHolder(val audioId: String? = null)
