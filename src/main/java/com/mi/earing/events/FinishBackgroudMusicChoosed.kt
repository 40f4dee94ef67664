package com.mi.earing.events

/** The background music choice is done. */
class FinishBackgroudMusicChoosed
