/*
 * Holds one download's record and converts it two ways: into ContentValues for a database row,
 * with the content object stored as JSON, and to and from a Parcel. The fields total, soFar and
 * prepare take part in neither conversion, so they return to their defaults after a parcel round
 * trip.
 */
package com.mi.earing.download.data

import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable
import com.mi.earing.ui.adapter.managedelete.ManageableItem
import com.mi.earing.util2.JsonHelper

class DownLoadDBData() : ManageableItem(), Parcelable {

    var id = 0
    var url = ""
    var downloadId = 0
    var fileSize: Long = 0
    //file save path.
    var path = ""
    /**
     *The whole content of url
     */
    var contentData: BaseDownloadContent? = null

    //Used within the app.Not to write into database.
    var total: Long = 0

    var soFar: Long = 0
    /**
     * Specify whether this task has been prepared completely.
     *
     * @return `true`, has been prepared completely, otherwise `false`.
     */
    var prepare: Boolean = false

    var createTime: Long = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, url, downloadId, fileSize,
     * createTime, contentData, path). Changing one method without the other shifts every later
     * value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        url = parcel.readString()
        downloadId = parcel.readInt()
        fileSize = parcel.readLong()
        createTime = parcel.readLong()
        contentData = parcel.readParcelable(BaseDownloadContent::class.java.classLoader)
        path = parcel.readString()
    }

    /**
     * Keys come from the companion constants. contentData goes in as a JSON string rather than as
     * a Parcelable, so whatever reads the CONTENT column gets JSON text.
     */
    fun toContentValues(): ContentValues {
        val values = ContentValues()
        values.put(ID, id)
        values.put(URL, url)
        values.put(DOWNLOAD_ID, downloadId)
        values.put(FILE_SIZE, fileSize)
        values.put(CREATE_TIME, createTime)
        values.put(CONTENT, JsonHelper.getInstance().toJson(contentData))
        values.put(PATH, path)
        return values
    }

    companion object {
        const val ID = "id"
        const val URL = "url"
        const val DOWNLOAD_ID = "download_id"
        const val FILE_SIZE = "file_size"
        const val CREATE_TIME = "create_time"
        const val CONTENT = "content"
        const val PATH = "path"


        @JvmField
        val CREATOR = object : Parcelable.Creator<DownLoadDBData> {
            override fun createFromParcel(parcel: Parcel): DownLoadDBData {
                return DownLoadDBData(parcel)
            }

            override fun newArray(size: Int): Array<DownLoadDBData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(url)
        parcel.writeInt(downloadId)
        parcel.writeLong(fileSize)
        parcel.writeLong(createTime)
        parcel.writeParcelable(contentData, flags)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

}
