/*
 * Registers four services as Kodein singletons, each built on first retrieval and then shared by
 * the container. Every constructor takes the Context bound under the "appContext" tag, which the
 * container importing this module has to supply.
 */
package com.mi.earing.di

import android.content.Context
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton
import com.mi.earing.SpManager
import com.mi.earing.account.SystemAccountHelper
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.push.MiPushManager

private val appModule = Kodein.Module {
    // Has to equal the tag used where the Context is bound, or these lookups find no binding.
    val appContextTag = "appContext"

    bind<SpManager>() with singleton {
        SpManager(instance<Context>(appContextTag))
    }

    bind<UserAccountManager2>() with singleton {
        UserAccountManager2(instance<Context>(appContextTag))
    }

    bind<MiPushManager>() with singleton {
        MiPushManager(instance<Context>(appContextTag))
    }

    bind<SystemAccountHelper>() with singleton {
        SystemAccountHelper(instance<Context>(appContextTag))
    }
}

fun getAppModule(): Kodein.Module = appModule
