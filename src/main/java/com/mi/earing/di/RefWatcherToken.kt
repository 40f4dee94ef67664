@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.di

import com.github.salomonbrys.kodein.TypeReference
import com.squareup.leakcanary.RefWatcher

/**
 * Declared exactly like RefWatcherTypeToken, but the two are distinct classes.
 */
class RefWatcherToken : TypeReference<RefWatcher>()
