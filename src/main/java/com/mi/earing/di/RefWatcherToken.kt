package com.mi.earing.di

import com.github.salomonbrys.kodein.fc
import com.squareup.leakcanary.RefWatcher

/**
 * Declared exactly like RefWatcherTypeToken, but the two are distinct classes.
 */
class RefWatcherToken : fc<RefWatcher>()
