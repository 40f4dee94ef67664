/*
 * Carries a rank tab's rtype and name across a Parcel as two strings, read back in the order
 * written; a null read becomes "".
 */
package com.mi.earing.rank.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One rank page: rtype names its list, name is its title.
 */
class RankTab() : Parcelable {
    var rtype: String = ""
    var name: String = ""

    constructor(parcel: Parcel) : this() {
        rtype = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rtype)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * Android rebuilds a RankTab through this CREATOR, as getParcelable("tab") does.
     */
    companion object CREATOR : Parcelable.Creator<RankTab> {
        override fun createFromParcel(parcel: Parcel): RankTab = RankTab(parcel)

        override fun newArray(size: Int): Array<RankTab?> = arrayOfNulls(size)
    }
}
