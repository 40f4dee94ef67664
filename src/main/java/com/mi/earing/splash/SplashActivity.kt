/*
 * Launcher screen that runs setup in onCreate only when it is the task root. It subscribes to the
 * shared guideSubject, starts data loads and push registration, then calls startNext() after 700
 * ms. startNext() either opens MainActivity or shows the guide pager and tag-chooser fragments,
 * depending on two preference flags. Later guide events drive the rest: 1 calls startSelectTag()
 * and 2 reveals the fragment container. Delayed work runs on mHandler, which is cleared whenever
 * the activity leaves.
 */
package com.mi.earing.splash

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.view.View
import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.mi.earing.BaseActivity
import com.mi.earing.MainActivity
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.SpManager
import com.mi.earing.afterlist.AfterListRepository
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.UserUtils
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import com.mi.earing.splash.repository.PersonalTagChosedRepository
import com.mi.earing.home.repository.HomeRepository
import com.tencent.bugly.crashreport.CrashReport
import rx.Subscription
import rx.subjects.PublishSubject

class SplashActivity : BaseActivity(), KodeinInjected {

    override val injector = KodeinInjector()

    /**
     * Created in handlerPermission() and set back to null by startActivityAndFinish(), so
     * postDelayed through ?. does nothing when it is null.
     */
    private var mHandler: Handler? = null
    private var timeOut: Boolean = false
    /**
     * Set to false in onPause once the activity is finishing, so a StartNextRunnable that fires
     * afterwards does nothing.
     */
    private var canHandleUI: Boolean = true
    /**
     * Kept so that onDestroy can unsubscribe from the static guideSubject.
     */
    private var subscription: Subscription? = null
    private var mViewPagerGuideFragment: ViewPagerGuideFragment? = null
    /**
     * Set only in the startNext() branches where like_tag_skip is false; startSelectTag() reads it
     * only in that same case.
     */
    private lateinit var mPersonalTagChosedFragment: PersonalTagChosedFragment

    /**
     * Clears mHandler's queue before leaving, which also removes the delayed StartNextRunnable.
     */
    private fun startActivityAndFinish(intent: Intent) {
        if (mHandler != null) mHandler!!.removeCallbacksAndMessages(null)
        mHandler = null
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * The granted argument is ignored, so both outcomes run the same setup. mHandler is created
     * before playImage() so the delayed StartNextRunnable has a handler to post to. The tab and
     * tag data requests start while that delay runs.
     */
    private fun handlerPermission(granted: Boolean) {

        Logger.i(TAG, "handlerPermission: $granted")

        mHandler = Handler()

        playImage()

        permissionGranted = true

        HomeRepository.getInstance().requestTabData()
        PersonalTagChosedRepository.getInstance().requestTagData()

        CrashReport.setUserId(UserUtils.getUserId())

        var regid = PreferenceHelper.getString("pushRegId", "")
        MainApp.registerPush(regid)

    }

    /**
     * Preloads tag images, then schedules startNext() TIMEOUT_MS later on mHandler.
     */
    private fun playImage() {
        PersonalTagChosedRepository.getInstance().preLoadImage()
        mHandler?.postDelayed(StartNextRunnable(this), TIMEOUT_MS)
    }

    /**
     * Shows no permission prompt and goes straight on to setup.
     */
    fun requestPermission() {

        Logger.i(TAG, "requestPermission")
        handlerPermission(false)
    }

    private fun showUserAgreementDialog() {

        var dialog: TipDialog? = null

        val content = resources.getString(R.string.user_privacy_content)

        val ssb = SpannableString(content)

        val eulaClickableSpan = EulaClickableSpan(this)
        val eulastart = content.indexOf("《隐私政策》", 0, false)

        val spanRed = SpannableString(ssb)
        spanRed.setSpan(
            eulaClickableSpan,
            eulastart,
            eulastart + "《隐私政策》".length,
            0
        )

        dialog = TipDialog.Builder(this)
            .setTitle(R.string.user_privacy_title)
            .setMessage(spanRed)
            .setLeftButton(R.string.agree, View.OnClickListener {
                PreferenceHelper.putBoolean(USER_AGREEMENT, true)
                dialog?.dismiss()
                requestPermission()
            })
            .setRightButton(R.string.just_browse, View.OnClickListener {
                PreferenceHelper.putBoolean(USER_AGREEMENT, true)
                dialog?.dismiss()
                requestPermission()
            })
            .setCancelable(false)
            .create()
        dialog?.show()

    }

    /**
     * Routes on two flags, key_view_pager_guide (agree) and like_tag_skip (enable). Both true
     * opens MainActivity. Both false loads the pager and the tag chooser, with index 0 (the pager)
     * passed as the one to show. Only agree loads the tag chooser, and only enable loads the
     * pager. For example, a first launch with neither flag saved reads false and false.
     */
    fun startNext() {

        // Stops a late StartNextRunnable from adding fragments to an activity that is finishing.
        if (!canHandleUI) return

        val agree = PreferenceHelper.getBoolean("key_view_pager_guide", false)
        val sp = SpManager(applicationContext)
        val enable = sp.getBoolean("like_tag_skip", false)

        if (agree && enable) {
            startMainActivity()
        } else if (!agree && !enable) {
            mViewPagerGuideFragment = ViewPagerGuideFragment()
            mPersonalTagChosedFragment = PersonalTagFragmentFactory.newInstance()

            loadMultipleRootFragment(
                R.id.fragment_container,
                0,
                mViewPagerGuideFragment,
                mPersonalTagChosedFragment
            )
        } else if (!agree && enable) {
            mViewPagerGuideFragment = ViewPagerGuideFragment()
            loadMultipleRootFragment(
                R.id.fragment_container,
                0,
                mViewPagerGuideFragment
            )
        } else if (agree && !enable) {
            mPersonalTagChosedFragment = PersonalTagFragmentFactory.newInstance()
            loadMultipleRootFragment(
                R.id.fragment_container,
                0,
                mPersonalTagChosedFragment
            )
        }
    }

    /**
     * Runs on guide event 1. With like_tag_skip set it leaves for MainActivity; otherwise it
     * switches from the guide pager to the tag chooser.
     */
    fun startSelectTag() {

        val sp = SpManager(applicationContext)
        val enable = sp.getBoolean("like_tag_skip", false)

        if (enable) {
            startMainActivity()
        } else {
            showHideFragment(mPersonalTagChosedFragment, mViewPagerGuideFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)

        val kodein = appKodein.invoke()
        inject(kodein)

        try {
            // If this activity is not the root of its task, it finishes at once and skips all
            // setup; an exception from this check is swallowed and setup continues.
            if (!isTaskRoot) {
                Logger.i(TAG, "is not task root, return")
                finish()
                return
            }
        } catch (e: Exception) {

        }

        // Subscribes before setup starts; a PublishSubject does not replay earlier events, and
        // errors go to ErrorLogAction.
        subscription = guideSubject.subscribe(
            GuideEventAction(this),
            ErrorLogAction
        )

        requestPermission()
        // Subscribes with no handlers, only to start the fetch; the returned Subscription is not
        // kept.
        AfterListRepository.instance.fetchData().subscribe()


    }

    override fun onDestroy() {
        mHandler?.removeCallbacksAndMessages(null)
        if (subscription != null) {
            // guideSubject is static, so without this it would keep referencing this activity
            // through GuideEventAction.
            subscription?.unsubscribe()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // isFinishing separates a real exit from a temporary pause; only an exit blocks
        // startNext().
        if (isFinishing) {
            canHandleUI = false
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Other request codes are ignored. Both results, including an empty grantResults from a
        // cancelled request, continue setup through handlerPermission().
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                handlerPermission(true)

            } else {
                handlerPermission(false)
            }
        }

    }


    override fun onStart() {
        super.onStart()

    }


    override fun onStop() {
        super.onStop()
    }


    internal fun startMainActivity() {
        timeOut = true
        var intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        startActivityAndFinish(intent)
    }

    companion object {
        private val TAG = "SplashActivity"
        private val PERMISSION_REQUEST_CODE = 1000
        private val TIMEOUT_MS = 700L

        var permissionGranted = false

        /** Whether the home tabs are loaded already; MainActivity asks for them when not. */
        private var homeDataLoaded = false

        fun isHomeDataLoaded(): Boolean = homeDataLoaded

        fun setHomeDataLoaded(loaded: Boolean) {
            homeDataLoaded = loaded
        }
        const val USER_AGREEMENT = "user_agreement"
        /**
         * Process-wide event channel: TagListObserver emits 2 on it, and SplashActivity subscribes
         * to it in onCreate.
         */
        var guideSubject: PublishSubject<Int> = PublishSubject.create()
    }
}
