/*
 * One uploader in a rank list, with its fan count.
 */
package com.mi.earing.rank.data

class UploaderInfo {
    var uid: String = ""
    var name: String = ""
    var avatar: String = ""
    var fans_count: Int = 0
}
