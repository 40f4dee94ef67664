/*
 * Builds ProviderRepository objects around a ProviderService created by RetrofitManager and
 * forwards provider lookups to it. The instance property gives one shared repository, created on
 * first access through Holder, while newInstance builds a fresh one on each call.
 */
package com.mi.earing.data.repositories

import com.mi.earing.data.models.jsondata.ProviderResp
import com.mi.earing.network.RetrofitManager
import com.mi.earing.network.api.ProviderService
import rx.Observable

class ProviderRepository(mProviderService: ProviderService) :
    ProviderService {

    companion object {
        private const val TAG = "LeTingRepository"
        /**
         * These sit on the companion, so one copy is shared by all ProviderRepository objects.
         */
        var coverAddInt = 0
        var coverMap: MutableMap<String, Int> = mutableMapOf()
        /**
         * By default, Kotlin's lazy initializes with synchronization, so concurrent first reads
         * receive the same object.
         */
        val instance: ProviderRepository by lazy { Holder.INSTANCE }

        fun newInstance(): ProviderRepository {
            // Creates a separate service and repository on each call, independent of instance.
            val providerService = RetrofitManager.create(ProviderService::class.java)
            return ProviderRepository(providerService)
        }
    }

    private val mProviderService: ProviderService = mProviderService

    override fun getProvider(uploaderId: String): Observable<ProviderResp> {
        return mProviderService.getProvider(uploaderId)
    }

    // Holds the shared instance created on first access
    private object Holder {
        val INSTANCE = newInstance()
    }
}
