package com.mi.earing.upload

import android.text.TextUtils
import android.view.View
import com.mi.earing.SpManager
import com.mi.earing.base.DebouncedClickListener
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.EmptyWorkDetailBundle
import kotlinx.android.synthetic.main.fragment_audio_upload_changed.*

internal class UploadClickListener(private val fragment: AudioUploadChangeFragment) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {


        // Without a title nothing is saved, sent or closed.
        if (!fragment.hasTitle) {
            return
        }

        // 保存编辑过的title，category，cover
        fragment.mUpdateInfo.audioInfo!!.apply {
            name = fragment.title.text.toString()

            val sp = SpManager(fragment.context.applicationContext)
            // The stored category must parse as an Int. An empty value keeps the existing c_id.
            val categoryId = sp.getString("category_choose", "")
            if (!TextUtils.isEmpty(categoryId)) {
                c_id = categoryId.toInt()
            }

            has_cover = null != fragment!!.mLocalCoverUri
        }

        // cover
        if (null != fragment!!.mLocalCoverUri) {
            fragment.mUpdateInfo.apply {
                coverFileUri = fragment!!.mLocalCoverUri
                audioInfo!!.has_cover = true
            }
        }
        // audio
        fragment.mUpdateInfo.mp3Path = null
        // The request is sent with mp3Path set to null.
        fragment.mUploadViewModel.requestCheckUpdateInfo(updateInfo = fragment.mUpdateInfo)

        if (fragment.isAdded) {
            EventPoster.post(EmptyWorkDetailBundle())
        }


        // Pops entries from the top until TabHostFragment is on top. For example, stack [TabHost,
        // A, B] pops B, then A, and stops. With no TabHostFragment, the whole stack is emptied.
        // Taken once: the first pop removes this page, whose fragmentManager is null after it.
        val fragmentManager = fragment.fragmentManager!!
        var i = fragmentManager.backStackEntryCount
        while (i >= 1) {
            // 根据一层层关闭，但是遇到首页时需要停留
            val backStackEntryAt = fragmentManager.getBackStackEntryAt(i - 1)

            if (TextUtils.equals(backStackEntryAt?.name, "com.mi.earing.ui.fragment.TabHostFragment")) {
                break
            }
            fragmentManager.popBackStackImmediate()

            i--
        }
    }
}
