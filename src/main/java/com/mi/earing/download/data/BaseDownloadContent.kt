package com.mi.earing.download.data

import android.os.Parcel
import android.os.Parcelable

/**
 * What a download is for (a background music, ...): subclasses add their fields. It is stored as
 * JSON in the download table and read back as this base type.
 */
open class BaseDownloadContent() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BaseDownloadContent> {
        override fun createFromParcel(parcel: Parcel): BaseDownloadContent = BaseDownloadContent(parcel)

        override fun newArray(size: Int): Array<BaseDownloadContent?> = arrayOfNulls(size)
    }
}
