package com.mi.earing.events

/** A background music preview started or stopped. */
class SelfPlayStatusChangedEvent
