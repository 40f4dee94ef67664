/*
 * MineWorkDetail holds one work's metadata as public strings and integer counts, with empty
 * strings and zeros until they are set. It can be passed between Android components as a
 * Parcelable, and it can act as an AudioSource. The Parcel constructor and writeToParcel must walk
 * the 27 fields in the same order. For playback, buildAudio wraps the work in a MineWorkPlayable,
 * and createPlayInfo(t) adjusts the play info that the base implementation returns.
 */
package com.mi.earing.mine.bean

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep
import com.mi.earing.data.models.IData
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.model.AudioSource
import com.mi.earing.player.manager.model.IAudioAudio
import java.io.Serializable

@Keep
class MineWorkDetail : Serializable, IData, Parcelable, AudioSource {

    var name = ""

    var cover = ""

    var status = ""

    var release_time = ""

    var progress = ""

    var md5 = ""

    var url = ""

    var uploader_id = ""

    var duration = ""

    var desc = ""

    var topic_name = ""

    var uploader_name = ""

    var uploader_avatar = ""

    var cp_name = ""

    var cp_org_album_id = ""

    var cp_org_audio_id = ""

    var favor_count = 0

    var forward_count = 0

    var play_count = 0

    var id = 0

    var audio_num = 0

    var listen_counts = 0

    var subscribe_count = 0

    var historyPos = 0

    var cat_id = 0

    var topic_id = 0

    var page = 0


    /**
     * The no-arg constructor leaves every field at its default. UploadToWork.covert fills an
     * instance built this way, and the Parcel constructor starts from it through this().
     */
    constructor() {

    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them, with strings and ints
     * interleaved. If one field is added or moved on only one side, every later value is read from
     * the wrong slot, for example an int being read where a string was written.
     */
    constructor(parcel: Parcel) : this() {

        name = parcel.readString()
        favor_count = parcel.readInt()
        forward_count = parcel.readInt()
        cover= parcel.readString()
        play_count = parcel.readInt()
        id = parcel.readInt()
        status = parcel.readString()
        release_time = parcel.readString()
        progress = parcel.readString()
        md5 = parcel.readString()
        url= parcel.readString()
        uploader_id = parcel.readString()
        audio_num = parcel.readInt()
        listen_counts = parcel.readInt()
        subscribe_count = parcel.readInt()
        historyPos = parcel.readInt()
        duration = parcel.readString()
        desc = parcel.readString()
        cat_id = parcel.readInt()
        topic_id =  parcel.readInt()
        topic_name = parcel.readString()
        uploader_name = parcel.readString()
        uploader_avatar = parcel.readString()
        page = parcel.readInt()
        cp_name = parcel.readString()
        cp_org_album_id = parcel.readString()
        cp_org_audio_id = parcel.readString()
    }

    /**
     * Android looks up a static CREATOR field to rebuild Parcelables, so the companion object
     * carries that name. newArray only allocates an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<MineWorkDetail> {
        override fun createFromParcel(parcel: Parcel): MineWorkDetail {
            return MineWorkDetail(parcel)
        }

        override fun newArray(size: Int): Array<MineWorkDetail?> {
            return arrayOfNulls(size)
        }
    }


    override fun createPlayInfo(): PlayInfo {
        return super.createPlayInfo()
    }

    /**
     * The playable is built around this same instance, so its data comes from this work's fields.
     */
    override fun buildAudio(): IAudioAudio {
        return MineWorkPlayable(this)
    }

    /**
     * The result of the base createPlayInfo(t) is kept, but its group list id is cleared to an
     * empty string and its category is taken from this work's cat_id.
     */
    override fun createPlayInfo(t: IAudioAudio): PlayInfo {
        val playInfo = super.createPlayInfo(t)
        playInfo.groupInfo. listId = ""
        playInfo.cat_id = cat_id
        return playInfo
    }



    /**
     * The flags argument is ignored. Each field is written with a plain writeString or writeInt,
     * in the sequence the Parcel constructor expects.
     */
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
        parcel.writeInt(audio_num)
        parcel.writeInt(listen_counts)
        parcel.writeInt(subscribe_count)
        parcel.writeInt(historyPos)
        parcel.writeString(duration)
        parcel.writeString(desc)
        parcel.writeInt(cat_id)
        parcel.writeInt(topic_id)
        parcel.writeString(topic_name)
        parcel.writeString(uploader_name)
        parcel.writeString(uploader_avatar)
        parcel.writeInt(page)
        parcel.writeString(cp_name)
        parcel.writeString(cp_org_album_id)
        parcel.writeString(cp_org_audio_id)

    }

    /**
     * Zero says the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


}
