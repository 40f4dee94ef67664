/*
 * Declares a callback with one method that receives an array of path strings.
 */
package com.mi.earing.audio.record

interface PathsCallback {
    fun onPathsReady(paths: Array<String>)
}
