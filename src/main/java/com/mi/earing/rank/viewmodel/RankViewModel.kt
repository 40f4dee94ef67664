package com.mi.earing.rank.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.mi.earing.rank.data.RankAudiosListResp
import com.mi.earing.rank.data.RankTab
import com.mi.earing.rank.data.RankUploaderListResp
import com.mi.earing.rank.repository.RankRepository

/**
 * The rank screens' view of RankRepository: the LiveData are the repository's, one per rank list,
 * and a request's answer arrives in the one of its rtype.
 */
class RankViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = RankRepository.getInstance()

    /** Asks for the tabs again and returns the LiveData they arrive in. */
    fun rankTabs(): MutableLiveData<List<RankTab>> = repository.getRankTabData()

    fun requestRankAudios(rtype: String, page: Int) = repository.requestAudiosData(rtype, page)

    fun hotAudiosLiveData(): MutableLiveData<RankAudiosListResp> = repository.getRankAudiosHotData()

    fun newAudiosLiveData(): MutableLiveData<RankAudiosListResp> = repository.getRankAudiosNewData()

    fun requestRankUploaders(rtype: String, page: Int) = repository.requestUploaderData(rtype, page)

    fun hotUploadersLiveData(): MutableLiveData<RankUploaderListResp> = repository.getRankUploaderHotData()

    fun newUploadersLiveData(): MutableLiveData<RankUploaderListResp> = repository.getRankUploaderNewData()
}
