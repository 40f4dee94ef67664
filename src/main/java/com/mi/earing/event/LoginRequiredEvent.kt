package com.mi.earing.event

/** Asks the user to sign in. */
class LoginRequiredEvent
