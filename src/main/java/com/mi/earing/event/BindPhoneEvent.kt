package com.mi.earing.event

/** Asks the user to bind a phone number to the account. */
class BindPhoneEvent
