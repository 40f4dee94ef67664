package com.mi.earing.di

import com.github.salomonbrys.kodein.fc
import com.squareup.leakcanary.RefWatcher

/**
 * Identical in declaration to RefWatcherToken, with RefWatcher as fc's type argument.
 */
class RefWatcherTypeToken : fc<RefWatcher>()
