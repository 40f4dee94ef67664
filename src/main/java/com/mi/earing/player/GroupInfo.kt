/*
 * Carries a play list's id and type across a Parcel as two strings; the Parcel constructor reads
 * them back in the same order writeToParcel writes them.
 */
package com.mi.earing.player

import android.os.Parcel
import android.os.Parcelable

/**
 * The list a PlayInfo was played from: its id and its type ("default", "history", a tag...).
 */
class GroupInfo() : Parcelable {

    var listId: String = ""
    var listType: String = "default"

    constructor(parcel: Parcel) : this() {
        // A null string read back falls to the field's starting value, so listId becomes "" and
        // listType "default".
        listId = parcel.readString() ?: ""
        listType = parcel.readString() ?: "default"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(listId)
        parcel.writeString(listType)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "GroupInfo(listId='$listId', listType='$listType')"

    companion object CREATOR : Parcelable.Creator<GroupInfo> {
        override fun createFromParcel(parcel: Parcel): GroupInfo = GroupInfo(parcel)

        override fun newArray(size: Int): Array<GroupInfo?> = arrayOfNulls(size)
    }
}
