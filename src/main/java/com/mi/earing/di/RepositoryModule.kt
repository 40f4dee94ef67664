/*
 * Binds each repository as a singleton that wraps its own Retrofit service proxy made by
 * RetrofitManager.create; one instance exists per container and is made on first request.
 */
package com.mi.earing.di

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton
import com.mi.earing.data.repositories.AccountRepository
import com.mi.earing.data.repositories.CPDetailRepository
import com.mi.earing.data.repositories.MainRepository
import com.mi.earing.data.repositories.MineRepository
import com.mi.earing.data.repositories.SearchRepository
import com.mi.earing.data.repositories.StatRepository
import com.mi.earing.data.repositories.UserRepository
import com.mi.earing.mine.MineService
import com.mi.earing.network.RetrofitManager
import com.mi.earing.network.api.MiscService
import com.mi.earing.network.api.ProfileService
import com.mi.earing.network.api.SearchService
import com.mi.earing.network.api.StatService2
import com.mi.earing.network.api.LoginService
import com.mi.earing.network.api.Marker

/**
 *  Repository Module.
 *
 */
val repositoryModule: Kodein.Module = Kodein.Module {
    // Each factory runs only on first retrieval, so each service proxy is created at most once per
    // container.
    bind<MainRepository>() with singleton {
        MainRepository(RetrofitManager.create(MiscService::class.java))
    }
    bind<UserRepository>() with singleton {
        // UserRepository is built on the Marker interface rather than on a user-named service.
        UserRepository(RetrofitManager.create(Marker::class.java))
    }
    bind<SearchRepository>() with singleton {
        SearchRepository(RetrofitManager.create(SearchService::class.java))
    }
    bind<StatRepository>() with singleton {
        StatRepository(RetrofitManager.create(StatService2::class.java))
    }
    bind<AccountRepository>() with singleton {
        AccountRepository(RetrofitManager.create(LoginService::class.java))
    }
    bind<CPDetailRepository>() with singleton {
        CPDetailRepository(RetrofitManager.create(ProfileService::class.java))
    }
    bind<MineRepository>() with singleton {
        // This service interface comes from the mine package rather than network.api.
        MineRepository(RetrofitManager.create(MineService::class.java))
    }
}
