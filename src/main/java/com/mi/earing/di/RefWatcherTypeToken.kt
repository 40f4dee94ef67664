@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // Kodein's TypeReference is internal to Kodein

package com.mi.earing.di

import com.github.salomonbrys.kodein.TypeReference
import com.squareup.leakcanary.RefWatcher

/**
 * Identical in declaration to RefWatcherToken, with RefWatcher as TypeReference's type argument.
 */
class RefWatcherTypeToken : TypeReference<RefWatcher>()
