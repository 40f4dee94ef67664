/*
 * Lets Room store a PlayInfo in one text column by turning it into JSON with Gson and back again
 * on read.
 */
package com.mi.earing.history.data

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.mi.earing.player.PlayInfo

class Converters{
    @TypeConverter
    fun fromString(value:String):PlayInfo{
        return Gson().fromJson<PlayInfo>(value,PlayInfo::class.java);
    }

    @TypeConverter
    fun toJson(item:PlayInfo):String{
        return Gson().toJson(item);
    }

}
