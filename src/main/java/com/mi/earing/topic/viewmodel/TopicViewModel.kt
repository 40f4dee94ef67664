package com.mi.earing.topic.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.mi.earing.topic.bean.TopicHomeResp
import com.mi.earing.topic.repository.TopicRepository

/** The topic page's view of TopicRepository; topicHome is the repository's LiveData. */
class TopicViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = TopicRepository.getInstance()

    val topicHome: MutableLiveData<TopicHomeResp> = repository.getDiscussHomeResp()

    /** A null page goes on from the repository's current page; 1 starts over. */
    fun loadTopic(topicId: String, page: Int? = null) = repository.requestTopicHomeData(topicId, page)
}
