/*
 * Provides playback helpers built around the PlayerManager singleton and DataContainer. playSingle
 * starts a one-item Rx chain: HistoryOnSubscribe on the io scheduler, then HistoryToPlayInfo to
 * choose history or repository data, then the io() transformer, and finally PlayInfoConsumer or
 * ErrorConsumer. isCurrentlyPlaying combines the active-playback check with the id of
 * DataContainer's current play info. filterList and buildPassList narrow a mixed list to playable
 * entries and recompute the selected item's position in the narrowed list.
 */
package com.mi.earing.player

import android.content.Context
import android.media.AudioManager
import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.AppUtils
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.history.data.HistoryDao
import com.mi.earing.history.data.HistoryDatabase
import com.mi.earing.mine.bean.MineLikeDetail
import com.mi.earing.mine.bean.MineUploadDetail
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.mine.bean.UploadToWork
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.model.ISource
import rx.Observable
import rx.schedulers.Schedulers

object PlayUtils: KodeinInjected {

    override val injector: KodeinInjector = KodeinInjector()

    private const val TAG = "PlayUtils"

    /**
     * Object properties and init blocks run in declaration order, so this block runs after
     * injector is set and before historyDao is created.
     */
    init {
        injector.inject(AppUtils.getApp().appKodein())
    }

    /**
     * True only while playing, not looping and with a non-empty player; each check fetches the
     * manager through obtain().
     */
    fun isPlaybackActive(): Boolean {
        return (PlayerManager.obtain().isPlaying()
                && !PlayerManager.obtain().isLooping()
                && !PlayerManager.obtain().isEmpty())
    }

    fun checkVolume() {
        val audioManager = AppUtils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Logger.i(TAG, "onCreate: currentVolume $currentVolume");
        if (currentVolume == 0) {
            ToastUtils.showLongToast(R.string.ring_mode_not_normal);
        }
    }

    val historyDao: HistoryDao = HistoryDatabase.getInstance(AppUtils.getApp()).historyDao()

    fun playSingle(index: Int, playNow: Boolean) {
        Logger.i(TAG, "Play single audio id is $index")

        Observable.create(HistoryOnSubscribe(index))
                .subscribeOn(Schedulers.io())
                .flatMap(HistoryToPlayInfo(index))
                .compose(io())
                .subscribe(PlayInfoConsumer, ErrorConsumer)
    }

    fun isCurrentlyPlaying(auid: String): Boolean {
        val isPlaying = isPlaybackActive()
        var isAuidFromPlay = false
        // Without a playable item there is no current id, so the result stays false.
        if (DataContainer.hasPlayable()) {
            isAuidFromPlay = auid == DataContainer.getCurrentPlayInfo()!!.id
        }

        return isPlaying && isAuidFromPlay
    }

    fun filterList(items: List<Any>,
                   index: Int,
                   function: (Any) -> Boolean = {it is ISource }): Pair<List<ISource>, Int>? {
        val list = mutableListOf<Any>()

        items.filter(function).toCollection(list)

        if (list.isNullOrEmpty()) {
            Logger.e2(TAG, "filterList list is null or empty")
            return null
        }
        // For example, items [a, "x", b] with a and b as ISource and index 2 give list [a, b] and
        // newIndex 1. Index 1 points at the dropped "x", so indexOf returns -1. An index outside
        // items throws.
        val newIndex = list.indexOf(items[index])
        // The cast holds only if the filter keeps ISource values alone, as the default
        // does.
        val newList = list.map { (it as ISource).createPlayInfo() }

        return newList to newIndex
    }

    /**
     * 生成列表，用于播放
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    fun buildPassList(items: List<Any>,
                      index: Int): Pair<List<Any>, Int>? {
        val list = mutableListOf<Any>()
        // Keeps works whose status equals "pass", plus every liked and uploaded detail, in their
        // original order.
        items.filter {
            (it is MineWorkDetail && StringUtils.equals(it.status, "pass"))
                    || it is MineLikeDetail
                    || it is MineUploadDetail
        }.toCollection(list)

        if (list.isNullOrEmpty()) {
            Logger.e2(TAG, "buildPassList list is null or empty")
            return null
        }

        val newIndex = list.indexOf(items[index])

        // Mapping keeps positions, so newIndex taken from the unconverted list still matches.
        // Uploads are converted with UploadToWork, while works and likes pass through unchanged.
        val newList = list.map {
            when (it) {
                is MineWorkDetail, is MineLikeDetail -> it
                is MineUploadDetail -> UploadToWork().covert(it)
                else -> Unit
            }
        }

        return newList to newIndex
    }
}
