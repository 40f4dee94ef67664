package com.mi.earing.events

/** Opens the settings page. */
class StartSettingFragmentEvent
