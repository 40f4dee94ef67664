/*
 * Reacts to the result of the upload-info check. It re-enables the upload button and shows the
 * repeat-audio warning when the value is true. Otherwise it checks that the mp3 exists, clears the
 * recorder's captured sizes and posts an empty work-detail event, then unwinds the back stack. It
 * acts only after UploadSubmitAction has filled in the audio info and the mp3 path.
 */
package com.mi.earing.upload

import android.arch.lifecycle.Observer
import android.text.TextUtils
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.audiorecord.record.manager.AudioRecorder
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.event.EmptyWorkDetailBundle
import com.mi.earing.bus.EventPoster
import com.mi.earing.upload.data.UploadAudioInfo
import java.io.File

internal class UploadStatusObserver(private val fragment: AudioUploadFragment, private val audioInfo: UploadAudioInfo) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        // Until the submit step sets both fields there is nothing to act on, so the button stays
        // as it is.
        if (audioInfo.audioInfo == null || audioInfo.mp3Path == null) {
            return
        }

        // UploadSubmitAction disabled the button before the check; any answer makes it usable
        // again.
        fragment.requireView().findViewById<TextView>(R.id.upload).isEnabled = true
        // A null value is handled the same as false.
        if (t != null && t) {
            ToastUtils.showToast(R.string.repete_audio_warning)
        } else {
            val file = File(audioInfo.mp3Path)
            if (!file.exists()) {
                Logger.e2("AudioUploadFragment", "upload mp3 file is null")
                ToastUtils.showFormattedToast("the audio file is empty")
                return
            }
            AudioRecorder.getInstance().clearCapturedSizes()

            if (fragment.isAdded) {
                EventPoster.post(EmptyWorkDetailBundle())
            }

            //finish the fragment from the back stack untill the TabHostFragment
            // Taken once: the first pop removes this page, whose fragmentManager is null after it.
            val fragmentManager = fragment.fragmentManager!!
            val count: Int = fragmentManager.backStackEntryCount
            var i = count
            // Pops from the top down until the top entry is the tab host; with 3 entries and the
            // tab host at index 0, two pops happen and i stops at 1. If no entry matches, all are
            // popped.
            while (i > 0) {
                if (TextUtils.equals(fragmentManager.getBackStackEntryAt(i - 1)?.getName(), "com.mi.earing.ui.fragment.TabHostFragment")) {
                    break;
                }
                // An immediate pop keeps the stack in step with i, so the next index checked is
                // the new top.
                fragmentManager.popBackStackImmediate()
                i--
            }

        }
    }
}
