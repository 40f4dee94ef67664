/*
 * Holds the details of one uploaded item and lets it pass between Android components as a Parcel,
 * as well as through Java serialization. Parcel data carries no field names, so writeToParcel and
 * the Parcel constructor must handle the same fields in the same order and types. CREATOR calls
 * that constructor on the receiving side.
 */
package com.mi.earing.mine.bean

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep
import com.mi.earing.data.models.IData
import java.io.Serializable

@Keep
class MineUploadDetail() : Serializable,IData,Parcelable {

    /**
     * Android looks up this CREATOR to rebuild instances; newArray returns nulls for the caller to
     * fill.
     */
    companion object CREATOR : Parcelable.Creator<MineUploadDetail> {
        override fun createFromParcel(parcel: Parcel): MineUploadDetail {
            return MineUploadDetail(parcel)
        }

        override fun newArray(size: Int): Array<MineUploadDetail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * isDelete, desc and duration are never parcelled, so a copy rebuilt from a Parcel keeps their
     * defaults.
     */
    var isDelete: Boolean = false

    var name: String= ""
    var cover: String=""
    var status: String= ""
    var release_time: String=""

    var progress: String=""
    var md5: String=""
    var url: String=""
    var uploader_id: String=""
    var desc: String=""
    var duration: String=""
    var cat_id: Int=-1
    var favor_count: Int=0
    var forward_count: Int=0
    var play_count: Int=0
    var id: Int =0

    /**
     * Reads in writeToParcel's order; one step out of line shifts every later value into the wrong
     * field.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        favor_count = parcel.readInt()
        forward_count = parcel.readInt()
        cover = parcel.readString()
        play_count = parcel.readInt()
        id = parcel.readInt()
        status = parcel.readString()
        release_time = parcel.readString()
        progress = parcel.readString()
        md5 = parcel.readString()
        url = parcel.readString()
        uploader_id = parcel.readString()
        cat_id = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(favor_count)
        parcel.writeInt(forward_count)
        parcel.writeString(cover)
        parcel.writeInt(play_count)
        parcel.writeInt(id)
        parcel.writeString(status)
        parcel.writeString(release_time)
        parcel.writeString(progress)
        parcel.writeString(md5)
        parcel.writeString(url)
        parcel.writeString(uploader_id)
        parcel.writeInt(cat_id)
    }

    /**
     * Zero means the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
