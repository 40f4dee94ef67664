/*
 * Guide page that returns fragment_image2 from getRes as its layout.
 */
package com.mi.earing.splash

import com.mi.earing.R

class Image2Fragment: ImageFragment() {

    companion object {
        private const val TAG = "ImageFragment"
    }

    override fun getRes(): Int {
        return R.layout.fragment_image2
    }
}
