/*
 * Stores each user's failed audio uploads in a local database and rebuilds them as upload
 * descriptions. One lazily created repository holds the DAO. Saving and deleting run on the IO
 * scheduler and only log the outcome on the main thread. Loading returns an Observable that
 * queries only when subscribed. Records are matched by the audio's check value and the owner id,
 * and uploads without a check value are never written or deleted.
 */
package com.mi.earing.upload.repository

import android.arch.lifecycle.MutableLiveData
import android.net.Uri
import android.text.TextUtils
import com.mi.earing.base.log.Logger
import rx.schedulers.Schedulers
import com.mi.earing.base.utils.Utils
import com.mi.earing.upload.data.CustomAudioInfo
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.db.UploadAudioFailEnty
import com.mi.earing.upload.db.UploadFailAudioDao
import com.mi.earing.upload.db.UploadFailAudioDatabase
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class UploadFailDBRepository private constructor() {
	/**
	 * The DAO is fetched once, when the instance is built, so the first read of instance opens the
	 * database through the application context.
	 */
	private val failInfoDao: UploadFailAudioDao = UploadFailAudioDatabase.getDatabase(Utils.getApp()).getUploadFailAudioDao()

	companion object {

		private val TAG = "UploadFailDBRepository"

		private var INSTANCE: UploadFailDBRepository? = null

		// Lazily created singleton
		val instance: UploadFailDBRepository
			get() {
				if (INSTANCE == null) {
					INSTANCE = createInstance
				}
				return INSTANCE!!
			}

		private val createInstance: UploadFailDBRepository
			get() {
				return UploadFailDBRepository()
			}
	}

	private val dbUpdateResult = MutableLiveData<Boolean>()

	fun getUpdateInfo(): MutableLiveData<Boolean> {
		return dbUpdateResult
	}

	fun deleteUploadFailInfo(uploadInfo: UploadAudioInfo, userId: String) {
		// A null audioInfo makes audioInfo?.check null, which isEmpty treats as empty, so the
		// later !! only runs when audioInfo is present.
		if (!TextUtils.isEmpty(uploadInfo.audioInfo?.check)) {
			// The block runs on an IO thread because of subscribeOn, and the logging callbacks run
			// on the main thread because of observeOn.
			Observable.unsafeCreate<Boolean> { subscriber ->
				failInfoDao.deleteByMd5AndOwner(uploadInfo.audioInfo!!.check, userId)
				Logger.log("UploadFailDBRepository", "had record in db so delete!!! ")
				subscriber.onNext(true)
				subscriber.onCompleted()
			}.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe({
						Logger.log("UploadFailDBRepository", "db delete fail upload file OK!!! ")
					}, { throwable ->
						Logger.log("UploadFailDBRepository", "db delete fail upload file fail!!! : " + throwable.message)
					})
		} else {
			Logger.log(TAG, "db save fail upload file fail as file md5 is null!!! ")
		}
	}

	fun loadUploadFailInfo(userId: String): Observable<List<UploadAudioInfo>> {
		// No scheduler is applied here, so the query runs on whatever thread subscribes.
		return Observable.unsafeCreate<List<UploadAudioInfo>> { singleSubscriber ->
			val queryByOwner = failInfoDao.queryByOwner(userId)

			val uploadAudioInfoList = ArrayList<UploadAudioInfo>()
			// Entities are converted in query order, and an empty query emits an empty list.
			queryByOwner.indices
					.mapTo(uploadAudioInfoList) { buildUploadAudioInfo(queryByOwner[it]) }

			singleSubscriber.onNext(uploadAudioInfoList)
			singleSubscriber.onCompleted()
		}
	}

	fun updateUploadFailInfo(uploadInfo: UploadAudioInfo, userId: String) {
		// This is the same guard as in deleteUploadFailInfo, and it also ensures that
		// buildFailEntity's !! on audioInfo cannot throw.
		if (!TextUtils.isEmpty(uploadInfo.audioInfo?.check)) {
			Observable.unsafeCreate<Boolean> { subscriber ->
				val insert = failInfoDao.insert(buildFailEntity(uploadInfo, userId))
				Logger.log("UploadFailDBRepository", "update fail info in db is saved!!! = $insert")
				subscriber.onNext(true)
				subscriber.onCompleted()
			}.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe({
						Logger.log("UploadFailDBRepository", "db save fail upload file OK!!! ")
					}, { throwable ->
						Logger.log("UploadFailDBRepository", "db save fail upload file fail!!! : " + throwable.message)
					})
		} else {
			Logger.log(TAG, "db save fail upload file fail as file md5 is null!!! ")
		}
	}


	private fun buildFailEntity(info: UploadAudioInfo, s: String): UploadAudioFailEnty {
		val enty = UploadAudioFailEnty()
		enty.fileMd5 = info.audioInfo!!.check
		enty.ownerId = s
		enty.title = info.audioInfo!!.name
		enty.catId = info.audioInfo!!.c_id
		enty.tId = info.audioInfo!!.t_id
		// The optional fields desc, coverFileUri and mp3Path are copied only when non-null, so
		// otherwise the entity keeps its default.
		info.audioInfo?.desc?.let { enty.sumary = it }
		enty.duration = info.audioInfo!!.seconds
		info.coverFileUri?.let { enty.coverUri = it.toString() }
		info.mp3Path?.let { enty.fileUri = it }
		enty.lastUpdate = System.currentTimeMillis()
		return enty
	}

	private fun buildUploadAudioInfo(enty: UploadAudioFailEnty): UploadAudioInfo {
		val info = UploadAudioInfo()
		// The arguments reverse buildFailEntity's mapping, with the stored md5 going back into the
		// check position.
		info.audioInfo = CustomAudioInfo(enty.title, enty.duration, enty.catId, enty.tId, enty.sumary, enty.fileMd5)
		info.coverFileUri = Uri.parse(enty.coverUri)
		info.mp3Path = enty.fileUri
		return info
	}


}
