package com.mi.earing.events

/** The player page was hidden. */
class PlayPageInvisibleEvent
