package com.mi.earing.events

import com.mi.earing.event.EmptyEventD3

/** A follow button tapped in a fans or follows row (posted whatever the sign-in state). */
typealias NotifyLogin = EmptyEventD3
