/*
 * Module that binds a RefWatcher installed with the bound Application; eagerSingleton creates it
 * when the container is built.
 */
package com.mi.earing.di

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.eagerSingleton
import com.github.salomonbrys.kodein.instance
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

val leakCanaryModule: Kodein.Module = Kodein.Module {
    bind<RefWatcher>() with eagerSingleton { LeakCanary.install(instance()) }
}
