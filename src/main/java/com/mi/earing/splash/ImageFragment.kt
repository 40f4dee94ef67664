/*
 * Base fragment that inflates the layout from getRes() and loads an image into its iv_guide view
 * through Glide, taking the source from the "url" argument. Subclasses must return a layout that
 * contains that ImageView.
 */
package com.mi.earing.splash

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.ui.fragment.BaseFragment

abstract class ImageFragment : BaseFragment() {

    companion object {
        private val TAG = "ImageFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var url: String? = arguments?.getString("url")
        // pos is read only for the log line; it is null when no arguments Bundle is set.
        var pos = arguments?.getInt("pos")

        Logger.i(TAG, "onViewCreated $pos $url")

        // A numeric url is treated as a resource id
        if (!TextUtils.isEmpty(url) && TextUtils.isDigitsOnly(url)) {
            Logger.i(TAG, "onViewCreated")
            // For example, "12345" loads resource id 12345, while a digit string beyond Int range,
            // such as "3000000000", makes toInt() throw NumberFormatException.
            GlideUtils.getRequestManager(this)
                .load(url!!.toInt())
                .fitCenter()
                .into(view.findViewById<ImageView>(R.id.iv_guide))
        } else {
            // Any url that is not all digits, including a null or empty one, goes to Glide
            // unchanged as a string model.
            GlideUtils.getRequestManager(this)
                .load(url)
                .fitCenter()
                .into(view.findViewById<ImageView>(R.id.iv_guide))
        }
    }

    abstract fun getRes(): Int
}
