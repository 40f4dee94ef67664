/*
 * The parcel constructor reads fields in the same order writeToParcel writes them: code, then a
 * 1/0 flag for data, then hot_key and hot_search only when the flag is 1. The flag lets a null
 * data survive the round trip. No BaseResp field other than code and data is written.
 */
package com.mi.earing.data.models.jsondata

import android.os.Parcel
import android.os.Parcelable
import com.mi.earing.network.BaseResp

/**
 * The hot search key and words; parcelable so the search page can be opened with it.
 */
class HotSearchResult() : BaseResp<HotSearchResult.Data>(), Parcelable {

    class Data {
        var hot_key: String? = null
        var hot_search: List<String>? = null
    }

    constructor(parcel: Parcel) : this() {
        code = parcel.readInt()
        if (parcel.readInt() == 1) {
            data = Data().apply {
                hot_key = parcel.readString()
                hot_search = parcel.createStringArrayList()
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeInt(if (data == null) 0 else 1)
        data?.let {
            parcel.writeString(it.hot_key)
            parcel.writeStringList(it.hot_search)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that Android's Parcelable lookup finds it as the class's
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<HotSearchResult> {
        override fun createFromParcel(parcel: Parcel) = HotSearchResult(parcel)

        override fun newArray(size: Int) = arrayOfNulls<HotSearchResult>(size)
    }
}
