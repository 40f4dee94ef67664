/*
 * Supplies a Kodein module whose provider binding builds a new UserViewModel on every retrieval,
 * unlike the singletons in the app module.
 */
package com.mi.earing.di

import android.content.Context
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.mi.earing.viewmodel.UserViewModel

/**
 * Binds [UserViewModel], built from the [Context] registered under the "appContext" tag.
 */
private val userModule = Kodein.Module {
    // Same tag string as the app module, so both modules rely on one tagged Context binding.
    val appContextTag = "appContext"

    bind<UserViewModel>() with provider {
        UserViewModel(instance<Context>(appContextTag))
    }
}

fun getUserModule(): Kodein.Module = userModule
