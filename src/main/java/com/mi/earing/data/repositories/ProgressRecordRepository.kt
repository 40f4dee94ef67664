package com.mi.earing.data.repositories

import android.content.Context
import com.mi.earing.base.utils.Utils
import com.mi.earing.player.manager.model.ProgressState
import rx.Observable
import rx.schedulers.Schedulers

/**
 * The play progress of each audio, kept on the device (one preferences file, audioId ->
 * "duration|position"), written as items play and read back for the lists' progress marks.
 */
class ProgressRecordRepository {

    private val prefs = Utils.getApp().getSharedPreferences("progress_record", Context.MODE_PRIVATE)

    fun recordPlayProgress(audioId: String, duration: Int, position: Int): Observable<Boolean> {
        return Observable.fromCallable {
            prefs.edit().putString(audioId, "$duration|$position").commit()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The saved records of the given ids; ids never played are left out of the map.
     */
    fun loadAudioRecordInList(ids: List<Long>): Observable<Map<String, ProgressState>> {
        return Observable.fromCallable {
            val map = HashMap<String, ProgressState>()
            for (id in ids) {
                val record = prefs.getString(id.toString(), null)?.split("|") ?: continue
                val duration = record[0].toInt()
                val position = record[1].toInt()
                map[id.toString()] = ProgressState().apply {
                    this.position = position
                    progress = if (duration > 0) Math.floor(position.toDouble() / duration * 100) else 0.0
                }
            }
            map as Map<String, ProgressState>
        }
    }
}
