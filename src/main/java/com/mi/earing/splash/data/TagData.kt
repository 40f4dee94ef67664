/*
 * One interest tag: its id and the name shown for it.
 */
package com.mi.earing.splash.data

class TagData {
    var id: String = ""
    var name: String = ""
}
