/*
 * Carries one background sound between components as a Parcel.
 */
package com.mi.earing.audiorecord.background.data

import android.os.Parcel
import android.os.Parcelable
import com.mi.earing.download.data.BaseDownloadContent

/** One background sound of E13: its id, name, file url and length in seconds; what it downloads for. */
class BackgroundMusicData() : BaseDownloadContent(), Parcelable {
    var id = 0
    var name = ""
    var url = ""
    var seconds = 0

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, string, string, int).
     * A null string comes back as an empty one.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString() ?: ""
        url = parcel.readString() ?: ""
        seconds = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeInt(seconds)
    }

    /**
     * Parcelable needs a static field named CREATOR, which a companion object of that name
     * provides on the JVM.
     */
    companion object CREATOR : Parcelable.Creator<BackgroundMusicData> {
        override fun createFromParcel(parcel: Parcel): BackgroundMusicData = BackgroundMusicData(parcel)

        override fun newArray(size: Int): Array<BackgroundMusicData?> = arrayOfNulls(size)
    }
}
