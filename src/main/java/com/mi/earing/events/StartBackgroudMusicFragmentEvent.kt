package com.mi.earing.events

/** Opens the background music choice. */
class StartBackgroudMusicFragmentEvent
