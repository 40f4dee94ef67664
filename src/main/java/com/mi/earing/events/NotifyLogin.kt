package com.mi.earing.events

/** The user signed in. */
class NotifyLogin
