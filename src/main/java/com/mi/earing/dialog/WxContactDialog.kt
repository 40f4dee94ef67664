/*
 * Shows a full-width, bottom-anchored dialog whose button saves a contact image to external
 * storage. A click asks RxPermissions for write access. On a grant, PermissionCallback calls
 * startSaveTask, whose thread decodes the drawable, runs saveBitmap and sends the Boolean to the
 * companion handler, where ResultHandler toasts the outcome. onStart installs a fresh
 * ResultHandler there and onStop swaps in a plain Handler, so a save begun while the dialog is
 * stopped reports to no dialog.
 */
package com.mi.earing.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.mi.earing.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 微信联系图片弹窗，可保存图片到相册
 */
class WxContactDialog : Dialog {
    private lateinit var contactButton: Button
    private lateinit var contactImage: ImageView
    private lateinit var activity: FragmentActivity
    /**
     * Internal so SaveBitmapTask can read it for resources and for saveBitmap.
     */
    internal lateinit var mContext: Context


    constructor(context: Context) : super(context) {
        this.mContext = context
        initViews()
    }

    /**
     * Only this constructor sets activity, which requestWritePermission needs; DialogBuilder uses
     * this one.
     */
    constructor(context: Context, activity: FragmentActivity, themeResId: Int) : super(context, themeResId) {
        this.mContext = context
        this.activity = activity
        initViews()
    }

    private fun initViews() {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.wxdialog, null)

        contactButton = layout.findViewById(R.id.bt_wx) as Button
        contactImage = layout.findViewById(R.id.iv_wx) as ImageView
        addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Points the shared handler at this dialog at once; onStart later replaces it.
        handler = ResultHandler(this@WxContactDialog)
        contactButton.setOnClickListener { this@WxContactDialog.requestWritePermission() }
    }


    fun requestWritePermission() {
        try {
            RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(PermissionCallback(this@WxContactDialog))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    internal fun startSaveTask() {
        // Each call starts its own thread, so repeated grants write separate files.
        val task = Thread(SaveBitmapTask(this@WxContactDialog))
        task.start()
    }

    /**
     * 显示
     */
    override fun show() {
        val dialogParams = WindowManager.LayoutParams()
        val win = window

        // Keeps the window's other attributes and overrides only size and gravity.
        dialogParams.copyFrom(win?.attributes)
        dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogParams.gravity = Gravity.BOTTOM

        super.show()

        window?.attributes = dialogParams
    }

    private var resultHandler: Handler? = null

    override fun onStart() {
        super.onStart()
        val h = ResultHandler(this@WxContactDialog)
        resultHandler = h
        handler = h
    }

    override fun onStop() {
        super.onStop()
        // Resets only if no other dialog has since installed its own handler.
        if (handler === resultHandler) {
            handler = Handler()
        }
        resultHandler = null
    }

    /**
     * 保存照片到相册
     */
    internal fun saveBitmap(context: Context, bitmap: Bitmap): Boolean {
        // mkdir creates just the last level and its result is ignored; if the folder is still
        // missing, FileOutputStream throws and the method returns false.
        val sdcardDir = Environment.getExternalStorageDirectory()
        val dirPath = sdcardDir.absolutePath + File.separator + "erting"
        var f = File(dirPath)
        if (!f.exists()) {
            f.mkdir()
        }
        // Named by current milliseconds, e.g. 1234567 gives 1234567.jpg.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        f = File(f, fileName)
        var compress: Boolean
        try {
            val out = FileOutputStream(f)
            try {
                // JPEG at quality 60 on a 0 to 100 scale; this return value becomes the method's
                // result.
                compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)
                out.flush()
            } finally {
                out.close()
            }

            // Asks the media scanner to index the file, even when compress returned false.
            val uri = Uri.fromFile(f)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } catch (e: IOException) {
            e.printStackTrace()
            compress = false
        }

        return compress

    }

    companion object {
        var TAG = "WXDialog"
            private set
        /**
         * Shared by every instance; SaveBitmapTask reads it when constructed, not when sending.
         */
        var handler: Handler = Handler()

    }


    class DialogBuilder
    /**
     * 构造器，传入Context以新建Dialog
     */
    (private val context: Context, var activity: FragmentActivity) {

        // Never changed here, so built dialogs cancel on the back key and on an outside touch.
        private var cancelable = true


        /**
         * 创建Dialog
         */
        fun build(): WxContactDialog {
            val dialog = WxContactDialog(context, activity, R.style.Dialog)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            return dialog
        }
    }
}
