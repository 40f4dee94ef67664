/*
 * Groups three UploaderInfo slots, first to third, each starting as a new UploaderInfo so none is
 * null.
 */
package com.mi.earing.rank.data

class RankUploaders{
    var firstUploader: UploaderInfo = UploaderInfo()
    var secondUploader: UploaderInfo = UploaderInfo()
    var thirdUploader: UploaderInfo = UploaderInfo()
}
