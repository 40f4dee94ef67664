package com.mi.earing.upload.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * An update of one of the user's works: its audio_info, a new cover and a new mp3 file, if any.
 */
class UpdateAudioInfo() : Parcelable {
    var audioInfo: CustomUpdateInfo? = null
    var coverFileUri: Uri? = null
    var mp3Path: String? = null

    constructor(customUpdateInfo: CustomUpdateInfo, coverUri: Uri?, path: String?) : this() {
        audioInfo = customUpdateInfo
        coverFileUri = coverUri
        mp3Path = path
    }

    // handed to AudioUploadChangeFragment in its arguments: the audio_info travels as its JSON
    constructor(parcel: Parcel) : this() {
        audioInfo = parcel.readString()?.let { Gson().fromJson(it, CustomUpdateInfo::class.java) }
        coverFileUri = parcel.readParcelable(Uri::class.java.classLoader)
        mp3Path = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioInfo?.let { Gson().toJson(it) })
        parcel.writeParcelable(coverFileUri, flags)
        parcel.writeString(mp3Path)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UpdateAudioInfo> {
        override fun createFromParcel(parcel: Parcel): UpdateAudioInfo = UpdateAudioInfo(parcel)

        override fun newArray(size: Int): Array<UpdateAudioInfo?> = arrayOfNulls(size)
    }
}
