package com.mi.earing.events

/** Opens the history page. */
class OpenHistoryEvent
