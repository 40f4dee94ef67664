package com.mi.earing.events

/** Asks MainActivity to finish. */
class CloseMainActivityEvent
