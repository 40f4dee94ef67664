/*
 * Builds a new ContentFragment per call, as a static method for Java.
 */
package com.mi.earing

object ContentFragmentFactory {
    @JvmStatic
    fun create(): ContentFragment = ContentFragment()
}
