package com.mi.earing.update

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import com.github.salomonbrys.kodein.instance
import com.mi.earing.BuildConfig
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.rx.io
import com.mi.earing.data.models.jsondata.CommonUpdate
import com.mi.earing.data.repositories.MainRepository
import com.mi.earing.prefs.PreferenceStore
import org.jetbrains.anko.defaultSharedPreferences
import rx.Subscription

/**
 * The app's update check (E14, with this build's version code): silent at start, where a "later"
 * keeps it quiet for a day, or asked for from the settings. A newer version is offered in a dialog
 * and downloaded by the system DownloadManager, its download id kept under the version code.
 */
class UpdateManager private constructor(context: Context) {

    private val appContext: Context = context.applicationContext
    private var dialog: UpdateDialog? = null
    private var subscription: Subscription? = null

    /** The newest version name the server offered, null while none is known. */
    var latestVersionName: String? = null

    /** The check at start: skipped within a day of the user putting the update off. */
    fun checkUpdate(activity: Activity) {
        val cancelTime = PreferenceStore.getLastUpdateCancelTime()
        if (cancelTime > 0 && System.currentTimeMillis() - cancelTime < CANCEL_WINDOW_MS) return
        check(activity, true)
    }

    /** The check the user asks for: always runs and tells when there is nothing newer. */
    fun checkUpdateByUser(activity: Activity) {
        check(activity, false)
    }

    private fun check(activity: Activity, silent: Boolean) {
        subscription?.unsubscribe()
        subscription = MainApp.instance.kodein.instance<MainRepository>()
                .appUpdateInfo(BuildConfig.VERSION_CODE, appContext.packageName)
                .compose(io())
                .subscribe(UpdateResultAction(this, activity, silent), UpdateErrorAction(this, silent))
    }

    /**
     * Enqueues the package; notify shows the system's download notification. When the download
     * ends the dialog closes and the install prompt opens.
     */
    fun download(context: Context, update: CommonUpdate, notify: Boolean, dialog: UpdateDialog) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(update.url))
                .setTitle(context.getString(R.string.app_name) + " " + update.version_name)
                .setNotificationVisibility(if (notify) DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                else DownloadManager.Request.VISIBILITY_HIDDEN)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update_${update.version_code}.apk")
        val id = manager.enqueue(request)
        context.defaultSharedPreferences.edit().putLong("${update.version_code}", id).apply()
        appContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                appContext.unregisterReceiver(this)
                dialog.dismiss()
                hasDownload(this@UpdateManager, context, update)
            }
        }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /** Drops the running check and the dialog when the activity showing them goes. */
    fun destory(activity: Activity) {
        subscription?.unsubscribe()
        subscription = null
        dialog?.let { if (it.ownerActivity == null || it.ownerActivity == activity) it.dismiss() }
        dialog = null
    }

    companion object {
        private const val CANCEL_WINDOW_MS = 24 * 60 * 60 * 1000L

        @Volatile
        private var instance: UpdateManager? = null

        fun getInstance(context: Context): UpdateManager = instance ?: synchronized(this) {
            instance ?: UpdateManager(context).also { instance = it }
        }

        fun with(context: Context): UpdateManager = getInstance(context)

        fun getDialog(checker: UpdateManager): UpdateDialog? = checker.dialog

        fun setDialog(checker: UpdateManager, dialog: UpdateDialog?) {
            checker.dialog = dialog
        }

        fun getAppContext(checker: UpdateManager): Context = checker.appContext

        fun setLatestVersionName(checker: UpdateManager, versionName: String?) {
            checker.latestVersionName = versionName
        }

        /** Where the time of a "later" on the silent check is kept (PreferenceStore reads it). */
        fun getCancelTimeKey(): String = "last_update_cancel_time"

        /** Offers the update: "update" downloads it, "later" closes the dialog. */
        fun showDialog(checker: UpdateManager, context: Context, update: CommonUpdate, silent: Boolean) {
            val dialog = UpdateDialog(context, update.version_name, update.desc,
                    UpdateClickListener(checker, context, update), CheckUpdateClickListener(checker, silent, context))
            if (context is Activity) dialog.setOwnerActivity(context)
            checker.dialog?.dismiss()
            checker.dialog = dialog
            dialog.show()
        }

        /**
         * True when the package of this version is downloaded already; then the install prompt
         * opens at once.
         */
        fun hasDownload(checker: UpdateManager, context: Context, update: CommonUpdate): Boolean {
            val id = context.defaultSharedPreferences.getLong("${update.version_code}", -1)
            if (id <= 0) return false
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val uri = manager.query(DownloadManager.Query().setFilterById(id))?.use {
                if (it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        == DownloadManager.STATUS_SUCCESSFUL) manager.getUriForDownloadedFile(id) else null
            } ?: return false
            checker.appContext.startActivity(Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
            return true
        }
    }
}
