/*
 * Shared base for the view models. It observes a lifecycle and holds its own Kodein injector,
 * which is filled from the application-wide container at construction and which subclasses'
 * instance() properties read from.
 */
package com.mi.earing.viewmodel

import android.arch.lifecycle.LifecycleObserver
import android.content.Context
import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein

abstract class BaseViewModel(context: Context) : LifecycleObserver, KodeinInjected {

    override val injector: KodeinInjector = KodeinInjector()

    init {
        injector.inject(context.appKodein())
    }

    open fun release() {
    }
}
