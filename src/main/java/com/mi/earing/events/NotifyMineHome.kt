package com.mi.earing.events

import com.mi.earing.event.BooleanHolder

/** A follow state changed: a user's home page reloads (the mine page hears it as BooleanHolder). */
typealias NotifyMineHome = BooleanHolder
