/*
 * Starts the recording page built by AudioRecordFragmentFactory from the edit fragment. The reset
 * button that uses it is shown only for rejected works.
 */
package com.mi.earing.upload

import android.view.View
import com.mi.earing.audiorecord.record.AudioRecordFragmentFactory

internal class ResetClickListener(private val fragment: AudioUploadChangeFragment) : View.OnClickListener {


    override fun onClick(v: View?) {
        fragment.start(AudioRecordFragmentFactory.createFragment())
    }
}
