/*
 * Shows one guide image that Glide loads from the "url" argument, with the page position passed as
 * "pos". The page at position 2 also records that the guide was seen and turns a tap on the image
 * into a signal on SplashActivity.guideSubject.
 */
package com.mi.earing.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_image1.*
import org.jetbrains.anko.onClick

class IconImageFragment: BaseFragment() {
    companion object {
        private const val TAG = "ImageFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_image1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var url:String? = null

        arguments?.let { url = it.getString("url") }
        // getInt returns 0 for a missing key, so pos is null only when there are no arguments at
        // all.
        val pos = arguments?.getInt("pos")

        // Only the page at position 2 marks the guide as seen and lets a tap emit 1 on
        // SplashActivity.guideSubject. Other positions just show the image.
        if(pos != null && pos == 2){
            PreferenceHelper.preference.put("key_view_pager_guide", true)
            iv_guide.onClick {
                SplashActivity.guideSubject.onNext(1)
            }
        }

        Logger.debug(TAG,"onViewCreated ${pos} $url")
        // This runs here because iv_guide is looked up from the layout inflated in onCreateView.
        GlideUtils.getRequestManager(this).load(url).fitCenter().into(iv_guide)
    }
}
