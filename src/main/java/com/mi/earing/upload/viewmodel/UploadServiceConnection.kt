/*
 * Hands the service's binder to its UploadViewModel once binding completes; until then
 * mUploadBinder stays null and the view model's binder calls do nothing.
 */
package com.mi.earing.upload.viewmodel

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.mi.earing.base.log.Logger
import com.mi.earing.upload.service.UploadService

class UploadServiceConnection(val mViewModel: UploadViewModel) : ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        Logger.debug(UploadViewModel.TAG, "upload service onServiceConnected")
        // The cast holds only for a binder from UploadService in this process.
        mViewModel.mUploadBinder = iBinder as UploadService.UploadBinder
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        Logger.debug(UploadViewModel.TAG, "upload service disconnnected")
    }

}
