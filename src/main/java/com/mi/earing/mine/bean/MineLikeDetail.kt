/*
 * Holds one liked audio entry as plain mutable fields, moves it across Android Parcel boundaries,
 * and feeds it to the player. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and the CREATOR companion routes createFromParcel to that
 * constructor. For playback, buildAudio wraps the entry in MineLikePlayable, and createPlayInfo
 * adjusts the PlayInfo built by the inherited AudioSource logic.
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
class MineLikeDetail() : Serializable, IData,Parcelable,AudioSource
{
    var name=""
    var cover=""
    var status=""
    var release_time=""
    var progress=""
    var md5=""
    var duration=""
    var auid=""
    var url=""
    var uploader_id=""
    var uploader_name=""
    var uploader_avatar=""
    var create_at=""
    var cp_name=""
    var cp_org_album_id=""
    var cp_org_audio_id=""
    var favor_count=0
    var forward_count=0
    var listen_counts=0
    var id=0
    var cat_id=0
    var page=0

    // Strings and ints are interleaved, so the order is a contract: moving one write without
    // moving its matching read in the Parcel constructor shifts every later value into the wrong
    // field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(favor_count)
        parcel.writeInt(forward_count)
        parcel.writeString(cover)
        parcel.writeInt(listen_counts)
        parcel.writeInt(id)
        parcel.writeString(status)
        parcel.writeString(release_time)
        parcel.writeString(progress)
        parcel.writeString(md5)
        parcel.writeString(duration)
        parcel.writeString(auid)
        parcel.writeString(url)
        parcel.writeString(uploader_id)
        parcel.writeInt(cat_id)
        parcel.writeString(uploader_name)
        parcel.writeString(uploader_avatar)
        parcel.writeInt(page)
        parcel.writeString(create_at)
        parcel.writeString(cp_name)
        parcel.writeString(cp_org_album_id)
        parcel.writeString(cp_org_audio_id)
    }

    // Builds the IAudioAudio the player uses for this entry by wrapping this instance in
    // MineLikePlayable.
    override fun buildAudio(): IAudioAudio {
        return MineLikePlayable(this)
    }

    override fun createPlayInfo(t: IAudioAudio): PlayInfo {
        val plyInfo = super.createPlayInfo(t)
        // Blanks the list id set by the inherited builder, then copies this entry's category id
        // onto the play info.
        plyInfo.groupInfo.listId = ""
        plyInfo.cat_id = cat_id
        return plyInfo
    }
    //region parcel
    constructor(parcel: Parcel) : this() {
       // Reads mirror the writes one for one; for example, the fifth and sixth reads are
       // listen_counts then id, matching the fifth and sixth writes.
       name=parcel.readString()
       favor_count=parcel.readInt()
       forward_count=parcel.readInt()
       cover=parcel.readString()
       listen_counts=parcel.readInt()
       id=parcel.readInt()
       status=parcel.readString()
       release_time=parcel.readString()
       progress=parcel.readString()
       md5=parcel.readString()
       duration=parcel.readString()
       auid=parcel.readString()
       url=parcel.readString()
       uploader_id=parcel.readString()
       cat_id=parcel.readInt()
       uploader_name=parcel.readString()
        uploader_avatar=parcel.readString()
        page=parcel.readInt()
        create_at=parcel.readString()
        cp_name=parcel.readString()
        cp_org_album_id=parcel.readString()
        cp_org_audio_id=parcel.readString()
    }

    // Zero means the written contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds this companion by the name CREATOR, and newArray returns an all-null array of
    // the requested size.
    companion object CREATOR : Parcelable.Creator<MineLikeDetail> {
        override fun createFromParcel(parcel: Parcel): MineLikeDetail {
            return MineLikeDetail(parcel)
        }

        override fun newArray(size: Int): Array<MineLikeDetail?> {
            return arrayOfNulls(size)
        }
    }
    //endregion
}
