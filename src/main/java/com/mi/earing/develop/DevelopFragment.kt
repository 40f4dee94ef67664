/*
 * Builds a developer debug screen that shows build, device and account details and offers switches
 * and actions for testing. `onViewCreated` creates `configModel` from the application context,
 * fills the info text and attaches a listener object to each control. The listener objects call
 * back into this fragment for their work. Examples are `packageLog` and `shareLog` for exporting
 * logs, `cpHostState` for the host switch, and `HostAdapter.changeHost` for choosing a server.
 * Members that read `configModel` only work once `onViewCreated` has run.
 */
package com.mi.earing.develop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import timber.log.Timber
import com.baidu.mobstat.StatService
import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.AppStorage
import com.mi.earing.LockScreenActivity
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.utils.UserUtils
import com.mi.earing.base.utils.ZipUtils
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import com.mi.earing.network.device.DeviceInfo
import com.mi.earing.network.device.DeviceInfoFacade
import com.mi.earing.server.config.ServerConfig
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout
import com.tencent.mars.xlog.Log
import java.io.File
import java.io.IOException
import java.util.Date
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.onClick
import rx.Observable

/**
 * 开发者调试页面
 *
 */
class DevelopFragment : BaseFragment() {

    /**
     * Assigned in `onViewCreated`, so any member that reads it before then throws an
     * uninitialized-property exception.
     */
    internal lateinit var configModel: AppStorage

    /** The content providers' test host switch, kept in configModel. */
    internal val cpHostState get() = CpHostState(configModel)

    /**
     * Overrides the base fragment's flag to false for this screen.
     */
    override var mBaiduStatEvent: Boolean = false

    /**
     * Returns the new zip of the log directory, or null when zipping fails; callers must handle
     * the null.
     */
    internal fun packageLog(): File? {
        // Flushes buffered log output first so the zip includes the latest entries.
        Log.appenderFlush(true)

        val logPath = requireContext().getExternalFilesDir("mars").absolutePath
        val logDir = File(logPath)
        val imei = DeviceInfo.getImeis(requireContext())
        if (!TextUtils.isEmpty(imei)) {
            // delete all other files before share new log
            val oldLogFileSet = logDir.parentFile.listFiles(ImeiFilenameFilter(imei))
            oldLogFileSet?.let {
                val fileCount = oldLogFileSet.size
                if (fileCount != 0) {
                    var res = true
                    for (i in 0 until fileCount) {
                        // Kotlin's infix `and` does not short-circuit, so every file is still
                        // deleted after one failure; `res` ends true only if all deletions
                        // succeeded.
                        res = res and oldLogFileSet[i].delete()
                    }
                    Log.i("packShareLog", "delete old log file:$res")
                }
            }
        }

        // The archive goes beside the log directory rather than inside it, so it is not zipped
        // into itself. With an empty imei the name is just `_<millis>.zip`.
        val shareLogzipFile = File(logDir.parentFile, "${imei}_${System.currentTimeMillis()}.zip")
        val zipSuccess = zipLogFiles(logPath, shareLogzipFile)
        Log.i("packShareLog", "zipSuccess:$zipSuccess")
        return if (zipSuccess) shareLogzipFile else null
    }

    /**
     * Turns a null target or an `IOException` into false; any other exception still propagates to
     * the caller.
     */
    private fun zipLogFiles(filePath: String, zipFile: File?): Boolean {
        if (zipFile == null) return false
        val srcFiles = File(filePath)
        return try {
            ZipUtils.zip(srcFiles, zipFile)
        } catch (e: IOException) {
            Timber.e(e, "packShareLog")
            false
        }
    }

    internal fun shareLog(zipFile: File, context: Context) {
        val uri = Uri.fromFile(zipFile)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.type = "application/zip"
        // `NEW_TASK` lets the chooser start even when the given context is not an Activity.
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(Intent.createChooser(shareIntent, "分享日志"))
            Timber.i("startActivity using Uri.fromFile")
        } catch (e: Exception) {
            Timber.e(e)
            val uriForFile = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", zipFile);
            val newShareIntent = Intent(Intent.ACTION_SEND);
            newShareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            newShareIntent.setDataAndType(uriForFile, "application/zip");
            newShareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION;
            context.startActivity(Intent.createChooser(newShareIntent, "分享日志"))
        }
    }

    /**
     * Ends the process through `System.exit(0)`; the context parameter is not used.
     */
    internal fun doRestart(c: Context) {
        try {
            System.exit(0)
        } catch (e: Exception) {
            Log.e(TAG, "Was not able to restart application")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_develop, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the application context so `configModel` does not hold on to this fragment's
        // Activity.
        val appContext: Context = requireContext().applicationContext
        configModel = AppStorage(appContext)
        // The info block mixes fixed build values written here with values read at runtime from
        // device, screen, preference and stat helpers.
        val strBuilder = StringBuilder()
        val buildTimeStamp = 1577171589020L
        strBuilder.append("build time: ").append(Date(buildTimeStamp)).append("\n")
        strBuilder.append("branch: ").append("release/1.5.0").append("\n")
        strBuilder.append("last commit: ").append("e374744").append("\n")
        strBuilder.append("build type: ").append("standardEnvOnline").append("  ").append("release").append("\n")
        strBuilder.append("version name: ").append("1.5.0").append("\n")
        strBuilder.append("version code: ").append(7).append("\n")
        strBuilder.append("mifm version code: ").append(1050002).append("\n")
        strBuilder.append("channel: ").append(DeviceInfoFacade.getChannel(requireContext())).append("\n")
        strBuilder.append("md5 imei: ").append(DeviceInfo.getMd5DeviceId(requireContext())).append("\n")
        strBuilder.append("android id: ").append(UserUtils.getAndroidId()).append("\n")
        strBuilder.append("density: ").append(ScreenUtils.getDensity()).append("\n")
                .append("screen width&height: ").append(ScreenUtils.getScreenWidth()).append("×").append(ScreenUtils.getScreenHeight()).append("\n")
                .append("regid: ").append(PreferenceHelper.preferences.getString("pushRegId", "")).append("\n")
                .append("baidu test id: ").append(StatService.getTestDeviceId(requireContext())).append("\n")
        // Uid and token are appended only when account info exists. Without them the text ends
        // with a newline, which the `trim` below removes.
        if (accountManager.getAccountInfo() != null) {
            strBuilder.append("uid: ").append(accountManager.getAccountInfo()!!.userId).append('\n')
            strBuilder.append("token: ").append(accountManager.getAccountInfo()!!.accessToken)
        }
        val developInfo = view.findViewById<TextView>(R.id.develop_info)
        developInfo.text = strBuilder.toString().trim()
        // The click listener gets this fragment so it can reach `configModel` and `cpHostState`.
        // The checked state is then loaded from the stored test-host flag.
        val testCpButton = view.findViewById<SwitchButton>(R.id.testCPHostSwitch).apply {
            setOnClickListener(SwitchHostToggleListener(this@DevelopFragment))
        }
        testCpButton.isChecked = configModel.isTestHost()


        view.findViewById<TextView>(R.id.testHostSelect).setOnClickListener(HostDialogClickListener(this))
        val hostSelectView = view.findViewById<TextView>(R.id.testHostSelect)
        // Label is the `use_test_host` string followed directly by the URL currently chosen in
        // `ServerConfig`.
        hostSelectView.text = getString(R.string.use_test_host) + ServerConfig.currentServerUrl
        view.findViewById<TitleBarLayout>(R.id.title_bar).setLeftAction { goBack() }

        val shareLogView = view.findViewById<TextView>(R.id.shareLog)
        // The click only starts the observable chain. Its result and any error go to the two
        // action objects passed to `subscribe`, and nothing is shown here.
        shareLogView.onClick { _ ->
            Observable.create(ImportFileOnSubscribe(this@DevelopFragment))
                    .compose(io())
                    .subscribe(EmptyStringAction,EmptyThrowableAction)
        }

        val startPlayView = view.findViewById<TextView>(R.id.start_play)
        startPlayView.onClick(StartPlayClickListener)
        val audioRecordView = view.findViewById<TextView>(R.id.audio_record)
        audioRecordView.onClick(AudioRecordClickListener)

        val webViewOpenUrlView = view.findViewById<TextView>(R.id.webview_open_url)
        webViewOpenUrlView.onClick(WebViewOpenUrlClickListener)

        val deeplinkView = view.findViewById<TextView>(R.id.deeplink)
        deeplinkView.onClick {
            val input = EditText(requireContext())
            // The `Ref` holder is created empty and filled after `create()` returns. This lets
            // both button listeners, built before the dialog exists, dismiss it later.
            val dialog = Ref.ObjectRef<TipDialog?>()

            dialog.element = TipDialog.Builder(requireContext())
                    .setTitle("请输入DeepLink链接")
                    .setRightButton(com.mi.earing.R.string.cancel, DismissDialogClickListener(dialog))
                    .setLeftButton(com.mi.earing.R.string.ok, OpenUriClickListener(this@DevelopFragment,dialog,input))
                    .setCustomView(input)
                    .setCancelable(true)
                    .create()
            dialog.element?.show()
        }

        val gaussianView = view.findViewById<TextView>(R.id.tv_gaussian)
        gaussianView.onClick {
            // `NEW_TASK` is added before starting `LockScreenActivity` from this fragment.
            val intent = Intent(requireContext(), LockScreenActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        view.findViewById<SwitchButton>(R.id.newUserSwitch).setOnClickListener(NewUserSwitchListener(this))
        val newUserButton = view.findViewById<SwitchButton>(R.id.newUserSwitch)
        // Initial state comes from the `new_user_test` preference, false when unset.
        newUserButton.isChecked = PreferenceHelper.preferences.getBoolean("new_user_test", false)


        val miUISwitchView=view.findViewById<SwitchButton>(R.id.miUISwitch)
        miUISwitchView.setOnClickListener(MiUiSwitchListener(this))
        val miUiButton = view.findViewById<SwitchButton>(R.id.miUISwitch)
        // Initial state comes from the `SCREEN_ON` preference, false when unset.
        miUiButton.isChecked = PreferenceHelper.preferences.getBoolean("SCREEN_ON", false)

        val testId=StatService.getTestDeviceId(requireContext())
        Logger.info(TAG, "bd stat testDeviceId=$testId")

        val historyView = view.findViewById<TextView>(R.id.history)
        historyView.onClick(HistoryClickListener)

        val autoPlayView = view.findViewById<TextView>(R.id.auto_play)
        autoPlayView.onClick(AutoPlayClickListener)

    }

    /**
     * Lists host URLs in a dialog. Each row shows the server name at the same index in
     * `ServerConfig.serverNames`, so that array must be at least as long as `list`.
     */
    inner class HostAdapter(val context: Context, val list: Array<String>, val dialog: AlertDialog) : RecyclerView.Adapter<HostAdapter.HostHolder>() {
        val fragment: DevelopFragment get() = this@DevelopFragment

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: HostHolder, position: Int) {
            holder?.itemText?.text = ServerConfig.serverNames[position] + "\n" + list[position]
            // A row is marked selected only when its position equals the index stored in
            // `configModel`.
            holder?.itemText?.isSelected = position == configModel.getServerIndex()
            holder?.itemText?.setOnClickListener(ServerUrlClickListener(this,position))
        }

        /**
         * Stores the chosen index and closes the dialog. It then sets the account SDK's staging
         * flag from `ServerConfig.isTestServer`, which is read after the index is saved.
         */
        internal fun changeHost(position:Int){
            configModel.setServerIndex(position)
            dialog.dismiss()
            if (ServerConfig.isTestServer) {
                ToastUtils.show("切换测试登录")
                com.xiaomi.accountsdk.account.XMPassportSettings.setStaging(com.xiaomi.accountsdk.account.XMPassportSettings.get(), true)
            } else {
                ToastUtils.show("切换正式登录")
                com.xiaomi.accountsdk.account.XMPassportSettings.setStaging(com.xiaomi.accountsdk.account.XMPassportSettings.get(), false)
            }
            // Runs `DevelopRunnable` 500 ms later on the title bar's handler. `requireView` throws
            // if the fragment's view is already gone when this is called.
            requireView().findViewById<TitleBarLayout>(R.id.title_bar).postDelayed(DevelopRunnable(this@HostAdapter),500)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HostHolder {
            // Inflates with the adapter's context and does not attach the view to the parent, as
            // the recycler view attaches it itself.
            val view = LayoutInflater.from(context).inflate(R.layout.develop_host_item, parent, false)
            return HostHolder(view)
        }

        inner class HostHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemText: TextView = itemView.findViewById(R.id.text)
        }
    }

    /**
     * Only calls through to the base class; no views or listeners are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Tag used by this fragment's log calls.
         */
        const val TAG = "DevelopFragment"
    }

}
