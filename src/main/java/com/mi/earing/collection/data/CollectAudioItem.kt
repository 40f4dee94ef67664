/*
 * Gson-mapped model for an audio entry in a collection list. Each @SerializedName pair lets a
 * field read from either of two JSON key names, so two response shapes fill the same class.
 */
package com.mi.earing.collection.data

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CollectAudioItem : CollectItem() {
  val author: String = ""
  @SerializedName(value = "audio_id", alternate = arrayOf("auid"))
  var audio_id: Int = 0
    private set

  @SerializedName(value = "audio_duration", alternate = arrayOf("duration"))
  val audio_duration: String = ""
  @SerializedName(value = "audio_update_at", alternate = arrayOf("create_at"))
  val audio_update_at: String = ""
  @SerializedName(value = "audio_fee_type", alternate = arrayOf("fee_type"))
  val audio_fee_type: String = ""
  /**
   * The private setters leave these values to be set by Gson's reflection only.
   */
  var buy: Boolean = false
    private set
  @SerializedName(value = "audio_name", alternate = arrayOf("name"))
  val audio_name: String = ""
  var favor_count: Int = 0
    private set
  var forward_count: Int = 0
    private set
  @SerializedName(value = "id", alternate = arrayOf("abid"))
  var id: Int = 0
    private set

  var play_count: Int = 0
    private set
  val release_time: String = ""
  @SerializedName(value = "title", alternate = arrayOf("album_name"))
  val title: String = ""
  @SerializedName(value = "url", alternate = arrayOf("cover"))
  val url: String = ""
}
