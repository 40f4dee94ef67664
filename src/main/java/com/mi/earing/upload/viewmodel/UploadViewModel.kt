/*
 * Gives the upload screen a view model that starts and binds UploadService, passes new uploads to
 * it through the binder, and exposes repository LiveData for categories, upload progress and
 * repeat warnings. Binding is asynchronous, so mUploadBinder is set later by
 * UploadServiceConnection. Updates to existing audio go straight to the upload repository without
 * the service. cancelUpload and onCleared both release the binding.
 */
package com.mi.earing.upload.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.Intent
import com.mi.earing.base.utils.AppUtils
import com.mi.earing.base.utils.ServiceUtils
import com.mi.earing.splash.repository.PersonalTagChosedRepository
import com.mi.earing.splash.data.TagData
import com.mi.earing.upload.data.UpdateAudioInfo
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.data.UploadProgress
import com.mi.earing.upload.repository.UploadRepository
import com.mi.earing.upload.service.UploadService

class UploadViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "UploadViewModel"
    }


    private val mUploadRepository = UploadRepository.getInstance()
    private val mConnection = UploadServiceConnection(this)
    internal var mUploadBinder: UploadService.UploadBinder? = null

    private val mCategoryRepository: PersonalTagChosedRepository;

    init {
        val intent = Intent(AppUtils.getContext(), UploadService::class.java)
        // Starts the service if it is not running
        AppUtils.getContext().startService(intent)
        // Because the service is started as well as bound, it stays alive after this binding is
        // released; BIND_AUTO_CREATE creates it if needed.
        AppUtils.getContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE)

        mCategoryRepository = PersonalTagChosedRepository.getInstance()
    }

    fun requestCategoryData() {
        mCategoryRepository.requestTagData()
    }

    fun getCategoryData(): MutableLiveData<List<TagData>> {
        return mCategoryRepository.getTagData()
    }

    fun requestCheckUploadInfo(uploadInfo: UploadAudioInfo) {
        // Does nothing if the connection has not yet delivered the binder.
        mUploadBinder?.startUpload(uploadInfo)
    }

    public fun requestCheckUpdateInfo(updateInfo: UpdateAudioInfo) {
        mUploadRepository.requestUpdateInfo(updateInfo)
    }

    fun getUploadProgress(): MutableLiveData<UploadProgress> {
        return mUploadRepository.uploadProgress
    }


    fun getUploadRepeteWarning(): MutableLiveData<Boolean> {
        return mUploadRepository.uploadRepeteWarning
    }

    fun cancelUpload() {
        // Cancel first while the binder is still usable, then unbind and stop the service so it
        // does not keep running as a started service.
        mUploadBinder?.cancelUpload()

        ServiceUtils.unbindService(mConnection)
        ServiceUtils.stopService(UploadService::class.java)
    }

    override fun onCleared() {
        ServiceUtils.unbindService(mConnection)
        super.onCleared()
    }


}
