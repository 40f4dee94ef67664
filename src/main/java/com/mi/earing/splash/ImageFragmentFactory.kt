/*
 * Builds a guide page's image fragment: 0, 1 and 2 pick their own class, any other position falls
 * back to Image1Fragment; url and pos go into its arguments.
 */
package com.mi.earing.splash

import android.os.Bundle

internal object ImageFragmentFactory {
    @JvmStatic
    fun createFragment(position: Int, url: String): ImageFragment {
        val imageFragment: ImageFragment = when (position) {
            0 -> Image1Fragment()
            1 -> Image2Fragment()
            2 -> Image3Fragment()
            else -> {
                Image1Fragment()
            }
        }
        val bundle = Bundle()
        bundle.putString("url",url)
        bundle.putInt("pos",position)
        imageFragment.arguments = bundle
        return imageFragment
    }
}
