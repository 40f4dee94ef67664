package com.mi.earing.upload

import android.os.Bundle
import com.mi.earing.upload.data.UpdateAudioInfo

object AudioUploadChangeFactory {

    @JvmStatic
    fun createFragment(updateAudioInfo: UpdateAudioInfo): AudioUploadChangeFragment {

        val fragment = AudioUploadChangeFragment()
        val bundle = Bundle()
        // The key must equal KEY_UPDATE_AUDIO_INFO, which onCreate reads.
        bundle.putParcelable("updateAudioInfo", updateAudioInfo)
        fragment.arguments = bundle
        return fragment
    }

    /** What the home page calls when a work's edit page is asked for (UpdateAudioHolder). */
    @JvmStatic
    fun newInstance(updateAudioInfo: UpdateAudioInfo): AudioUploadChangeFragment = createFragment(updateAudioInfo)
}
