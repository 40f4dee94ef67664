package com.mi.earing.events

/** The countdown of the sleep timer ended. */
class EndOfCountdownEvent
