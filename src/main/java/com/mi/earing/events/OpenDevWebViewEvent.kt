package com.mi.earing.events

/** Opens the web view from the developer page. */
class OpenDevWebViewEvent
