/*
 * Hosts the main screen. onCreate injects dependencies, restores the playback queue from saved
 * state when DataContainer holds nothing playable, reads a showPrivacy flag from the launch URI
 * and posts deferred init, and onDestroy undoes that setup. Methods tagged @Subscribe take bus
 * events that close the activity or pause playback and show the mobile-data warning. While a
 * VolumeKeyListener is set, volume keys go to it and are consumed. onNewIntent marks an unhandled
 * intent as pending, and onPostResume later passes it to contentFragment if it is a router intent.
 */
package com.mi.earing

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.log.Logger
import com.mi.earing.events.CloseMainActivityEvent
import com.mi.earing.event.IntentHolder
import com.mi.earing.event.EmptyEventB2
import com.mi.earing.event.NetworkChangeEvent
import com.mi.earing.home.repository.HomeRepository
import com.mi.earing.player.MediaSessionManager
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.splash.SplashActivity
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.update.UpdateManager
import com.mi.earing.share.qq.ShareUiListener
import com.tencent.tauth.Tencent
import com.mi.earing.bus.EventPoster
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import org.jetbrains.anko.contentView
import timber.log.Timber

class MainActivity : BaseActivity(), KodeinInjected {

    /**
     * onCreate fills this through inject(); accountManager is delegated to it.
     */
    override val injector: KodeinInjector = KodeinInjector()
    /**
     * Kept so onDestroy can remove it from the view's queue if it has not run yet.
     */
    private var delayInitAction: Runnable? = null
    /**
     * When non-null, volume up and down go here instead of to the system.
     */
    private var systemVolumeListener: VolumeKeyListener? = null
    private val accountManager: UserAccountManager2 by injector.injector.Instance(
        AccountKodeinBinding(),
        null)

    internal var contentFragment: ContentFragment? = null

    /**
     * Set by onNewIntent for an unhandled intent; cleared in onPostResume only after a router
     * intent reaches contentFragment, so it stays set while the current intent is not one.
     */
    private var handleOnNewIntentPending: Boolean = false

    /**
     * The runnable runs later on the UI thread via the content view; if that view is null nothing
     * is posted, though the runnable is still stored. The update check starts at once.
     */
    private fun delayInit(savedInstanceState: Bundle?) {
        delayInitAction = DelayInitRunnable(this, savedInstanceState)
        contentView?.post(delayInitAction)
        UpdateManager.with(this).checkUpdate(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results to the Tencent SDK so QQ share results reach a ShareUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUiListener())
    }

    @Subscribe
    fun onCloseMainActivityEvent(event: CloseMainActivityEvent) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject(appKodein.invoke())
        StatManager.trackEvent(StatEvent.HOME_PAGE, "进入APP")
        // Tab data is requested only when the splash screen has not loaded it; onDestroy resets
        // that flag.
        if (!SplashActivity.isHomeDataLoaded()) {
            HomeRepository.getInstance().requestTabData()
        }
        // The saved queue is used only when the player is empty, so a live queue is never
        // replaced, and only if both audio and list came back.
        if (savedInstanceState != null && !DataContainer.hasPlayable()) {
            val list = savedInstanceState.getParcelableArrayList<PlayInfo>("list")
            val audio = savedInstanceState.getParcelable<PlayInfo>("audio")
            val currentIndex = savedInstanceState.getInt("index")
            if (audio != null && list != null) {
                DataContainer.resetWith(audio, list, currentIndex)
            }
        }
        setContentView(R.layout.main_activity)

        val data = intent?.data
        // False only when the launch URI has showPrivacy=false; no intent, no data, no parameter
        // or another value such as showPrivacy=0 leaves it true.
        showPrivacy = !((if (intent != null && data != null) {
            data.getQueryParameter("showPrivacy")
        } else {
            null
        }) == "false")
        Logger.i(TAG, "onCreate: showPrivacy $showPrivacy")
        // Runs after setContentView so contentView exists to take the posted runnable.
        delayInit(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Makes the next onCreate request tab data again.
        SplashActivity.setHomeDataLoaded(false)
        // Drops the deferred init if it never ran, so it cannot act on a destroyed activity.
        contentView?.removeCallbacks(delayInitAction)
        NetworkManager.cancelSubscription()
        // A warning built on this activity closes with it, so the static field does not keep it.
        NetworkManager.getDialog()?.dismiss()
        // An IllegalArgumentException from unregister is only logged, so the rest of the teardown
        // still runs.
        try {
            RxBus.get().unregister(this)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }

        UpdateManager.with(this).destory(this)
        accountManager.release()
        MediaSessionManager.release(this)
    }

    /**
     * Returning true consumes the key so the system volume is left alone; other keys, or no
     * listener, fall through to the default.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val listener = systemVolumeListener
        return listener?.let {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    it.onVolumeUp()
                    true
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    it.onVolumeDown()
                    true
                }
                else -> super.onKeyDown(keyCode, event)
            }
        } ?: super.onKeyDown(keyCode, event)
    }

    /**
     * The up half of a volume press is consumed too while a listener is set, matching onKeyDown.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return systemVolumeListener?.let {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP,
                KeyEvent.KEYCODE_VOLUME_DOWN -> true
                else -> super.onKeyUp(keyCode, event)
            }
        } ?: super.onKeyUp(keyCode, event)
    }

    @Subscribe
    fun onNetWorkChangeEvent(event: NetworkChangeEvent) {
        // Only when the network check asks for a warning and audio is playing: pause first, then
        // warn.
        if (NetworkManager.shouldWarnOnMobile(this@MainActivity) && PlayerManager.obtain().isPlaying()) {
            PlayerManager.obtain().pause()
            NetworkManager.showMobileWarning(this@MainActivity)
        }
    }

    /**
     * setIntent makes this the intent onPostResume reads; the intent must be non-null because of
     * the !! when posting it in IntentHolder.
     */
    override fun onNewIntent(intent: Intent?) {
        super<BaseActivity>.onNewIntent(intent)
        Timber.d("onNewIntent:" + intent)
        setIntent(intent)
        if (!handleIntent(intent, true)) {
            handleOnNewIntentPending = true
        }
        EventPoster.post(IntentHolder(intent!!))
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onPostResume() {
        super<BaseActivity>.onPostResume()
        // Waits for resume so contentFragment can take the intent; only a URI host of main is
        // forwarded.
        if (handleOnNewIntentPending && isIntentFromRouter(intent)) {
            contentFragment?.handleNewIntent(intent)
            handleOnNewIntentPending = false
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super<BaseActivity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // onDestroy cancels this subscription.
        NetworkManager.subscribeNetworkChanges(applicationContext)
    }

    // Only the playback queue is saved, so that onCreate can restore it
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle?) {
        // With nothing playable no keys are written, so onCreate gets nulls and skips the restore.
        if (DataContainer.hasPlayable()) {
            outState?.putParcelable("audio", DataContainer.getCurrentPlayInfo())
            outState?.putParcelableArrayList("list", DataContainer.getPlayList())
            outState?.putInt("index", DataContainer.getCurrentIndex())
        }
    }

    @Subscribe
    fun onShowNetAlertEvent(event: EmptyEventB2) {
        // Shows the warning on request, without the pause done in onNetWorkChangeEvent.
        NetworkManager.showMobileWarning(this)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Pass null to hand volume keys back to the system.
     */
    fun setSystemVolumeListener(listener: VolumeKeyListener?) {
        systemVolumeListener = listener
    }

    interface VolumeKeyListener {
        fun onVolumeUp()

        fun onVolumeDown()
    }

    /**
     * True only when the intent has data whose host is main; a null intent or no data gives false.
     */
    private fun isIntentFromRouter(intent: Intent?): Boolean {
        intent?.let {
            val data = it.data ?: return false
            if ("main" == data.host) {
                return true
            }
        }
        return false
    }

    /**
     * Only logs and returns false, so onNewIntent always marks the intent pending.
     */
    fun handleIntent(intent: Intent?, activityNewIntent: Boolean): Boolean {
        Logger.i(TAG, "handleIntent: restart:$activityNewIntent")
        return false
    }

    companion object {
        const val TAG = "MainActivity"
        /**
         * Set by each onCreate from the launch URI and shared by all instances.
         */
        var showPrivacy = true
    }
}
