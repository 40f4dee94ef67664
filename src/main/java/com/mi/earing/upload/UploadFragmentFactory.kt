/*
 * Builds the upload fragment with its audio file path, duration and optional topic packed into its
 * arguments bundle.
 */
package com.mi.earing.upload

import android.os.Bundle
import com.mi.earing.topic.bean.TopicInfo

object UploadFragmentFactory {

    fun createFragment(filePath: String, duration: Int, topicInfo: TopicInfo? = null): AudioUploadFragment {
        val fragment = AudioUploadFragment()
        val bundle = Bundle()
        bundle.putString("mp3FilePath", filePath)
        bundle.putInt("mp3Duration", duration)
        // With no topic, the key is left out of the bundle entirely rather than stored as null.
        topicInfo?.let { bundle.putSerializable("TopicInfo", it) }
        fragment.arguments = bundle
        return fragment
    }
}
