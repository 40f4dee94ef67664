/*
 * Runs after the account query succeeds and validates the form in order: phone binding, title,
 * category, then the agreement checkbox. Each failed check shows a toast and leaves the shared
 * upload info unchanged. When all pass, it builds the audio info and settles which mp3 path to
 * upload, renaming the recorder's default file after the title when needed. It then asks the view
 * model to check the upload and disables the button until UploadStatusObserver answers.
 */
package com.mi.earing.upload

import android.text.TextUtils
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.SpManager
import com.mi.earing.audio.record.AudioRecordManager
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.event.BindPhoneEvent
import com.mi.earing.bus.EventPoster
import com.mi.earing.upload.data.CustomAudioInfo
import rx.functions.Func1

internal class UploadSubmitAction(private val owner: UploadClickListener2) : Func1<Boolean, Unit> {
    override fun call(t: Boolean?) {
        // The flag is cleared at once, so a failed validation does not keep taps blocked; the
        // boolean from the query is never read.
        owner.uploadingFlag.element = false
        if (!owner.fragment.accountState.isBindPhone()) {
            ToastUtils.showToast(R.string.please_bind_phone)
            EventPoster.post(BindPhoneEvent())
            return
        }
        if (!owner.fragment.hasTitle()) {
            ToastUtils.showToast(R.string.upload_info_no_title_warning)
            return
        }
        // The empty default means no category has been chosen yet.
        val categoryId = SpManager(owner.fragment.context!!.applicationContext)
                .getString("category_choose", "")

        // A topic's category takes precedence over the saved choice
        val topicInfo = owner.fragment.topicInfo
        val category = if (topicInfo != null) "${topicInfo.catId}" else categoryId


        // With no topic and no saved choice, the category is empty and the upload stops here.
        if (TextUtils.isEmpty(category)) {
            ToastUtils.showToast(R.string.upload_info_no_category_warning)
        } else if (!owner.fragment.isAgreementChecked()) {
            ToastUtils.showToast(R.string.upload_info_no_agree)
        } else {
            // With no topic, the saved choice goes through toInt, and a non-numeric value throws
            // into UploadErrorAction; with a topic, its category and id are used directly.
            owner.audioInfo.audioInfo = if (owner.fragment.topicInfo == null) {
                CustomAudioInfo(owner.fragment.requireView().findViewById<TextView>(R.id.title).text.toString(),
                        owner.fragment.duration, category.toInt())
            } else {
                CustomAudioInfo(owner.fragment.requireView().findViewById<TextView>(R.id.title).text.toString(),
                        owner.fragment.duration,
                        owner.fragment.topicInfo!!.catId, owner.fragment.topicInfo!!.id)
            }
            owner.audioInfo.coverFileUri = owner.fragment.coverFileUri

            if (!TextUtils.isEmpty(owner.fragment.mp3FilePath)) {
                val c = owner.fragment.mp3FilePath
                // If the fragment was given the recorder's default output file, that file is
                // renamed after the title and the new path is used; any other file is uploaded as
                // it is.
                if (TextUtils.equals(c, AudioRecordManager.getMp3FilePath(AudioRecordManager.getRecordDir()))) {
                    AudioRecordManager.renameMp3File(owner.fragment.requireView().findViewById<TextView>(R.id.title).text.toString(), AudioRecordManager.getRecordDir())
                    owner.audioInfo.mp3Path = AudioRecordManager.getMp3FilePath(owner.fragment.requireView().findViewById<TextView>(R.id.title).text.toString())
                } else {
                    owner.audioInfo.mp3Path = owner.fragment.mp3FilePath
                }
            } else {
                // With no given path, the recorder's default file is renamed after the title in
                // the same way.
                AudioRecordManager.renameMp3File(owner.fragment.requireView().findViewById<TextView>(R.id.title).text.toString(), AudioRecordManager.getRecordDir())
                owner.audioInfo.mp3Path = AudioRecordManager.getMp3FilePath(owner.fragment.requireView().findViewById<TextView>(R.id.title).text.toString())
            }

            // The audio info and mp3 path set above are what UploadStatusObserver needs before it
            // acts on the result.
            owner.fragment.uploadViewModel.requestCheckUploadInfo(owner.audioInfo)

            // Disabled so the form cannot be resubmitted while the check runs.
            owner.fragment.requireView().findViewById<TextView>(R.id.upload).isEnabled = false

        }
    }

}
