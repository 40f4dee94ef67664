/*
 * Sends audio uploads and audio-info edits to the upload server through one shared Retrofit
 * service, created lazily by getInstance. requestUploadInfo checks its inputs, then posts the
 * audio_info JSON with the file's MD5 and an optional cover to checkUpload. UploadCheckAction then
 * decides whether the mp3 itself is sent, using a body from prepareUploadInfo. The final result
 * reaches uploadResult and uploadListener, and byte progress comes back through UploadCallback
 * into uploadProgress. requestUpdateInfo posts only the metadata and cover, and its outcome is
 * handled by UpdateSuccessAction and UpdateErrorAction. The listener and subscription are
 * per-repository state, so a new upload request replaces those of the previous one.
 */
package com.mi.earing.upload.repository

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.google.gson.Gson
import com.mi.earing.MainApp
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.Utils
import com.mi.earing.debug.DebugClientConfigurator
import com.mi.earing.network.device.DesUtils
import com.mi.earing.network.interceptor.AuthHeaderInterceptor
import com.mi.earing.network.interceptor.CustomHttpLoggingInterceptor
import com.mi.earing.network.interceptor.ErrorHandleInterceptor
import com.mi.earing.network.json.JsonConverterFactory
import com.mi.earing.server.config.ServerConfig
import com.mi.earing.upload.api.UploadApi
import com.mi.earing.upload.data.FileRequestBody
import com.mi.earing.upload.data.UpdateAudioInfo
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.data.UploadMp3Resp
import com.mi.earing.upload.data.UploadProgress
import com.mi.earing.upload.service.UploadListener
import com.mi.earing.upload.util.UploadUtils
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Subscription
import rx.schedulers.Schedulers

class UploadRepository private constructor(internal val uploadService: UploadApi) {


    /**
     * Holds only the check-and-upload chain, so cancelUploadInfo cannot stop an update started by
     * requestUpdateInfo.
     */
    private var subscription: Subscription? = null

    /**
     * Set only once requestUploadInfo's inputs pass validation. UploadCallback and
     * UploadSuccessAction read it.
     */
    internal var uploadListener: UploadListener? = null



    /**
     * Written with setValue, so writers must run on the main thread. A rejected request stores an
     * empty UploadMp3Resp.
     */
    internal val uploadResult = MutableLiveData<UploadMp3Resp>()

    /**
     * A single callback shared by every body this repository builds, so progress from any upload
     * reaches the same uploadProgress and listener.
     */
    private val progressCallback = UploadCallback(this)

    /**
     * UploadCheckAction posts false when the file still has to be uploaded. Otherwise it posts
     * whether the server marked the upload as a repeat.
     */
    val uploadRepeteWarning = MutableLiveData<Boolean>()
    val uploadProgress = MutableLiveData<UploadProgress>()

    /**上传中途取消上传事件*/
    fun cancelUploadInfo() {
        subscription?.unsubscribe()
    }

    /**删除列表中的音频*/
    fun deleteFailUploadInfo(uploadInfo: UploadAudioInfo) {
        // This method and recordFailUploadInfo do nothing when no account or user id is available.
        val uid = UserAccountManager2(MainApp.instance).getAccountInfo()?.userId
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val repository = UploadFailDBRepository.instance
        repository.deleteUploadFailInfo(uploadInfo, uid!!)
    }

    /**记录到数据库中*/
    fun recordFailUploadInfo(uploadInfo: UploadAudioInfo) {
        val uid = UserAccountManager2(MainApp.instance).getAccountInfo()?.userId
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val repository = UploadFailDBRepository.instance
        repository.updateUploadFailInfo(uploadInfo, uid!!)
    }

    /**首先检查上传是否以前有过*/
    fun requestUploadInfo(uploadInfo: UploadAudioInfo, uploadListener: UploadListener?) {
        if (uploadInfo?.audioInfo == null  || TextUtils.isEmpty(uploadInfo.mp3Path)) {
            uploadResult.setValue(UploadMp3Resp())
            return
        }
        // The cover is optional: a uri that does not resolve to an existing file is left out
        // instead of failing the request.
        val coverFile: File? = if (uploadInfo.coverFileUri != null) {
            val file = UploadUtils.getFileFromUri(uploadInfo.coverFileUri!!, MainApp.instance)
            if (file != null && file.exists()) {
                Logger.debug(TAG, "upload cover file is exits")
                file
            } else {
                Logger.debug(TAG, "upload cover file is null")
                null
            }
        }else {
            null
        }

        if (uploadInfo.audioInfo == null) {
            uploadResult.setValue(UploadMp3Resp())
            return
        }

        if (TextUtils.isEmpty(uploadInfo.mp3Path)) {
            uploadResult.setValue(UploadMp3Resp())
            return
        }

        val file = File(uploadInfo.mp3Path)
        if (!file.exists()) {
            Logger.debug(TAG,"upload mp3 file is null")
            uploadResult.setValue(UploadMp3Resp())
            return
        }
        this.uploadListener = uploadListener
        // The MD5 is stored in audioInfo before serialization, so the server receives it inside
        // the audio_info JSON.
        val check = DesUtils.md5(file)
        uploadInfo.audioInfo!!.check = check
        val bodyBuilder = MultipartBody.Builder().
                setType(MultipartBody.FORM)
        val json = Gson().toJson(uploadInfo.audioInfo)
        bodyBuilder.addFormDataPart("audio_info", json)
        Logger.info(TAG, "upload file check info to String: $json")

        if (coverFile != null) {
            val requestFile = RequestBody.create(MediaType.parse("image/*"), coverFile)
            // The cover part is sent under the audio's name as its filename.
            bodyBuilder.addFormDataPart("cover_file",uploadInfo.audioInfo!!.name, requestFile)
        }

        val body = bodyBuilder.build()
        // checkUpload runs on the io scheduler, and UploadCheckAction maps its reply to either a
        // built response or the mp3 upload before the project's io() transformer. Any error in the
        // chain, including those from UploadCheckAction, reaches UploadFailureAction.
        subscription = uploadService.checkUpload(body)
                .subscribeOn(
                        Schedulers.io())
                .flatMap(
                        UploadCheckAction(this, uploadInfo)
                )
                .compose(io())
                .subscribe(
                        UploadSuccessAction(this, uploadInfo),
                        UploadFailureAction(this, uploadInfo)
                )

    }

    /**准备上传mp3文件*/
    internal fun prepareUploadInfo(audioInfo: UploadAudioInfo, check: String): FileRequestBody<UploadProgress>? {
        // Returns null when the path is missing or the file no longer exists; UploadCheckAction
        // turns that null into an error.
        if (audioInfo.mp3Path == null) {
            Logger.debug(TAG, "upload file mp3Path is null ")
            return null
        }
        val path = audioInfo.mp3Path
        val file = File(path)
        if (!file.exists()) {
            Logger.debug(TAG,"upload file is not exits")
            return null
        }
        val bodyBuilder = MultipartBody.Builder().
                setType(MultipartBody.FORM)
        // The check value passed in comes from the server's check response, not from the locally
        // computed MD5.
        bodyBuilder.addFormDataPart("check",check)
        val requestFile = RequestBody.create(MediaType.parse("audio/mp3"), file!!)
        bodyBuilder.addFormDataPart("audio",audioInfo.audioInfo!!.name, requestFile)
        val body = bodyBuilder.build()



        // The body is wrapped together with progressCallback, the UploadCallback that publishes
        // upload progress.
        return FileRequestBody(body,progressCallback)




    }




    /**请求更新音频信息*/
    fun requestUpdateInfo(updateInfo: UpdateAudioInfo) {
        // An audio name is required; without one, an empty response is stored and nothing is sent.
        if (updateInfo?.audioInfo?.name == null || TextUtils.isEmpty(updateInfo.audioInfo?.name )) {
            Logger.info(TAG,"upadte file stop as title or subscribe is null ")
            uploadResult.setValue(UploadMp3Resp())
            return
        }

        // Setting check to an empty string before serialization means the JSON carries no MD5 from
        // an earlier upload.
        updateInfo.audioInfo!!.check = ""

        val bodyBuilder = MultipartBody.Builder().
                setType(MultipartBody.FORM)

        val json = Gson().toJson(updateInfo.audioInfo)
        bodyBuilder.addFormDataPart("audio_info", json)
        Logger.info(TAG, "upload file check info to String: $json")
        // A cover is attached only when a uri is given and has_cover is true; a uri that does not
        // resolve to an existing file is skipped silently.
        if (updateInfo.coverFileUri != null && updateInfo.audioInfo!!.has_cover) {
            val file = UploadUtils.getFileFromUri(updateInfo.coverFileUri!!, MainApp.instance)
            if (file != null && file.exists()) {
                val requestFile = RequestBody.create(MediaType.parse("image/*"), file!!)
                bodyBuilder.addFormDataPart("cover_file",updateInfo.audioInfo!!.name, requestFile)
            }
        }


        val body = bodyBuilder.build()


        // This subscription is not stored, and success does not touch uploadResult; the caller
        // sees only the logs and toasts from the two handlers.
        uploadService.updateAudioInfo(body)
                .compose(io())
                .subscribe(
                        UpdateSuccessAction,
                        UpdateErrorAction
                )

    }

    /**准备更新编辑的音频信息*/
    private fun prepareUpdateFile(updateInfo: UpdateAudioInfo, check: String): FileRequestBody<UploadProgress>? {
        // Returns null when no path is set. When the path is set but the file is missing, the body
        // holds only the check part.
        if (updateInfo.mp3Path != null) {
            Logger.debug(TAG,"update mp3 File!!")
            val bodyBuilder = MultipartBody.Builder().
                    setType(MultipartBody.FORM)
            bodyBuilder.addFormDataPart("check",check)
            val path = updateInfo.mp3Path
            val file = File(path)
            if (file.exists()) {
                Logger.debug(TAG,"update mp3 File changed!!")
                val requestFile = RequestBody.create(MediaType.parse("audio/*"), file!!)
                bodyBuilder.addFormDataPart("audio",updateInfo.audioInfo!!.name, requestFile)
            }
            val body = bodyBuilder.build()
            return FileRequestBody(body, progressCallback)
        }
        return null
    }

    companion object {
        internal const val TAG = "UploadRepository"

        private var instance: UploadRepository? = null

        /**
         * The instance is built on the first call, and every later call returns that same
         * instance.
         */
        fun getInstance(): UploadRepository {
            if (instance == null) {
                instance = createUploadService()

            }
            return instance!!
        }

        private fun createUploadService(): UploadRepository {
            // OkHttp runs application interceptors in the order they are added, so the logging
            // interceptor, added last, sees the auth headers and the error handling already
            // applied.
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(AuthHeaderInterceptor(Utils.getApp()))
            clientBuilder.addInterceptor(ErrorHandleInterceptor(Utils.getApp()))
            DebugClientConfigurator.configureClient(clientBuilder)
            //启动日志
            val interceptor = CustomHttpLoggingInterceptor()
            interceptor.setLevel(CustomHttpLoggingInterceptor.Level.BODY)
            clientBuilder.addInterceptor(interceptor)
            // These 5-second limits also apply to the mp3 upload, so a connect, read or single
            // write that stalls longer than that fails the call.
            clientBuilder.connectTimeout(5, TimeUnit.SECONDS)
            clientBuilder.readTimeout(5, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(5, TimeUnit.SECONDS)

            val okHttpClient = clientBuilder.build()
            // Retrofit uses the first converter factory that accepts a type, so
            // JsonConverterFactory is tried before Gson.
            val retrofit = Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(ServerConfig.uploadUrl)
                    .addConverterFactory(JsonConverterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()


            return UploadRepository(retrofit.create(UploadApi::class.java))

        }
    }

}
