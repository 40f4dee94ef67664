package com.mi.earing.events

/** Asks a user's home page to reload. */
class NotifyMineHome
