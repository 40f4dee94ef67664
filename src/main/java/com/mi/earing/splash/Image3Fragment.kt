/*
 * Final guide page built on fragment_image3. Once its view is created, it marks the guide as seen
 * and lets the confirm button emit on SplashActivity.guideSubject.
 */
package com.mi.earing.splash

import android.os.Bundle
import android.view.View
import com.mi.earing.R
import com.mi.earing.base.utils.PreferenceHelper
import kotlinx.android.synthetic.main.fragment_image3.*
import org.jetbrains.anko.onClick

class Image3Fragment: ImageFragment() {

    companion object {
        private const val TAG = "ImageFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is written when the page is shown rather than on confirm, so it is set even if
        // the user never taps.
        PreferenceHelper.preference.put("key_view_pager_guide", true)
        // Confirm emits 1 on SplashActivity.guideSubject, as the last icon page does.
        iv_confirmed.onClick {
            SplashActivity.guideSubject.onNext(1)
        }
    }

    override fun getRes(): Int {
        return R.layout.fragment_image3
    }
}
