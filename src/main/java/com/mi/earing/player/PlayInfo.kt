/*
 * Holds the metadata of one playable item and carries it between components as a Parcelable. Text
 * fields default to empty strings, numbers to 0 and groupInfo to a new GroupInfo, so a new
 * instance has no null fields. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Any added field needs matching changes in both places at the same
 * position. As an ISource, it supplies itself as its PlayInfo.
 */
package com.mi.earing.player

import android.os.Parcel
import android.os.Parcelable
import com.mi.earing.data.models.IData
import com.mi.earing.player.manager.model.ISource

open class PlayInfo: Parcelable, IData, ISource{

    var id = ""
    var name = ""
    var desc = ""
    var cover = ""
    var uploader_id = ""
    var uploader_name = ""
    var uploader_avatar = ""
    var url = ""
    var duration = ""
    var updated_at = ""
    var groupInfo = GroupInfo()
    var cp_name = ""
    var cp_org_album_id = ""
    var cp_org_audio_id = ""
    var isAfterList = false

    // s
    var seconds : Int = 0

    var page : Int = 0
    var historyPos: Int = 0

    var cat_id: Int = 0


    constructor()

    constructor(parcel: Parcel) : this() {
        // Reads mirror writeToParcel field for field; a mismatch shifts every later value.
        isAfterList = parcel.readByte() != 0.toByte()
        id = parcel.readString()
        name = parcel.readString()
        desc = parcel.readString()
        cover = parcel.readString()
        uploader_id = parcel.readString()
        uploader_name = parcel.readString()
        uploader_avatar = parcel.readString()
        seconds = parcel.readInt()
        url = parcel.readString()
        duration = parcel.readString()
        updated_at = parcel.readString()
        page = parcel.readInt()
        historyPos = parcel.readInt()
        // The !! throws if the parcel holds null here, but writeToParcel always writes the
        // non-null groupInfo field.
        groupInfo = parcel.readParcelable(GroupInfo::class.java.classLoader)!!
        cat_id = parcel.readInt()
        cp_name = parcel.readString()
        cp_org_album_id = parcel.readString()
        cp_org_audio_id = parcel.readString()
    }

    /**
     * The comparison is case-insensitive, so both "LT" and "lt" count as news.
     */
    fun isNews() : Boolean = cp_name.toLowerCase() == "lt"

    override fun toString(): String {
        // isAfterList is the only field left out of this text.
        return "PlayInfo(id='$id', name='$name', desc='$desc', cover='$cover', uploader_id='$uploader_id', uploader_name='$uploader_name', uploader_avatar='$uploader_avatar', seconds=$seconds, url='$url', duration='$duration', updated_at='$updated_at', page=$page, historyPos=$historyPos, groupInfo=$groupInfo, cat_id=$cat_id, cp_name='$cp_name', cp_org_album_id='$cp_org_album_id', cp_org_audio_id='$cp_org_audio_id')"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as a byte, and the reader treats any non-zero value as true.
        parcel.writeByte(if (isAfterList) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(cover)
        parcel.writeString(uploader_id)
        parcel.writeString(uploader_name)
        parcel.writeString(uploader_avatar)
        parcel.writeInt(seconds)
        parcel.writeString(url)
        parcel.writeString(duration)
        parcel.writeString(updated_at)
        parcel.writeInt(page)
        parcel.writeInt(historyPos)
        // Passes flags through so GroupInfo writes itself under the same flags.
        parcel.writeParcelable(groupInfo, flags)
        parcel.writeInt(cat_id)
        parcel.writeString(cp_name)
        parcel.writeString(cp_org_album_id)
        parcel.writeString(cp_org_audio_id)
    }

    companion object CREATOR : Parcelable.Creator<PlayInfo> {
        override fun createFromParcel(parcel: Parcel): PlayInfo {
            return PlayInfo(parcel)
        }

        override fun newArray(size: Int): Array<PlayInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun createPlayInfo(): PlayInfo {
        // Returns this same instance rather than a copy, so any change the caller makes affects
        // this object.
        return this
    }
}
