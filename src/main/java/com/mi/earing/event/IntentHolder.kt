package com.mi.earing.event

import android.content.Intent

/** The intent MainActivity was (re)started with. */
class IntentHolder(val intent: Intent)
