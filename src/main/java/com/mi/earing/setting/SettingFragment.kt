/*
 * Drives the settings tab: onCreateView inflates mine_fragment and onViewCreated wires each row to
 * a click action (login or profile, push messages, about, feedback, contact dialog, tone quality,
 * developer page, cache clearing, update check) and fills in the account header. Account changes
 * arrive through userAccountUpdateListener, which is added in onViewCreated and removed in
 * onDestroyView and refreshes the header and push status. The mobile-network play switch is backed
 * by the SpManager key MOBILE_PLAY_SWITCH_KEY, and onSupportVisible re-reads it together with the
 * update label. Cache clearing runs on an AsyncTask, and a permission result can replay the login
 * click.
 */
package com.mi.earing.setting

import android.arch.lifecycle.ViewModelProviders
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.github.salomonbrys.kodein.instance
import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.BuildConfig
import com.mi.earing.GlideUtils
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.SpManager
import com.mi.earing.account.AccountInfo
import com.mi.earing.account.OnAccountUpdateListener
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.develop.DevelopFragment
import com.mi.earing.dialog.MiDialog
import com.mi.earing.dialog.WxContactDialog
import com.mi.earing.setting.data.PushStatusType
import com.mi.earing.setting.viewmodel.PushMessageManagerViewModel
import com.mi.earing.suggest.fragment.SuggestFragmentFactory
import com.mi.earing.ui.fragment.TabFragment
import com.mi.earing.ui.widget.MineItemView
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.update.UpdateManager
import com.mi.earing.util2.PermissionUtils

import me.yokeyword.fragmentation.ISupportFragment

import com.hwangjr.rxbus.RxBus
import org.jetbrains.anko.onClick

class SettingFragment : TabFragment() {


    /**
     * Resolved from the app's Kodein container on first use, so the fragment can be built before
     * anything reads a preference.
     */
    val spManager: SpManager by lazy { MainApp.instance.kodein.instance<SpManager>() }
    private var wxDialog: WxContactDialog? = null
    /**
     * Besides choosing HIDE, this sets the bottom margin to the tab bar height as a side effect
     * each time the state is asked for.
     */
    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        setBottomMargin(MainApp.instance.resources.getDimension(R.dimen.bottom_tab_height))
        return FloatPlayConfigState.HIDE
    }


    companion object {
        private const val TAG = "SettingFragment"
        /**
         * Preference key for the mobile-network play switch; a missing value reads as false
         * everywhere it is read.
         */
        const val MOBILE_PLAY_SWITCH_KEY = "mobile_play_switch"
    } //end of companion

    /**
     * Empty latestVersionName is taken as up to date: the newest-version text shows and the dot is
     * hidden; otherwise the dot shows beside a version label.
     */
    private fun updateVersionLabel() {
        val manager = UpdateManager.getInstance(requireContext())
        val lastVersion = manager.latestVersionName
        if (TextUtils.isEmpty(lastVersion)) {
            requireView().findViewById<MineItemView>(R.id.check_update).setRightLabel(getString(R.string.newest_update))
            requireView().findViewById<MineItemView>(R.id.check_update).setShowPoint(false)
        } else {
            // The label shows the installed versionName from the package manager; if that lookup
            // throws, the latest version name from UpdateManager is shown instead.
            try {
                val versionName = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
                requireView().findViewById<MineItemView>(R.id.check_update).setRightLabel(versionName)
            } catch (e: Exception) {
                Logger.error(TAG, e)
                requireView().findViewById<MineItemView>(R.id.check_update).setRightLabel(lastVersion)
            }
            requireView().findViewById<MineItemView>(R.id.check_update).setShowPoint(true)
        }
    }

    /**
     * The listener is set before the stored state is applied, and both steps run only after the
     * view exists.
     */
    private fun initWifiSwitch() {
        requireView().findViewById<SwitchButton>(R.id.wifiPlaySwitch).setOnClickListener(WifiPlayClickListener())
        requireView().findViewById<SwitchButton>(R.id.wifiPlaySwitch).setChecked(spManager.getBoolean(MOBILE_PLAY_SWITCH_KEY,false))
    }

    /**
     * Called from onViewCreated and on every account update, so both the logged-out and logged-in
     * branches must fully reset the header views they touch.
     */
    fun updateUserInfo() {
        if (!accountManager.userLoggedIn()) {
            requireView().findViewById<TextView>(R.id.userName).text = getString(R.string.click_to_login)
            requireView().findViewById<AppCompatImageView>(R.id.iv_account_arrow).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>( R.id.avatarView).setImageResource(R.drawable.home_users)
        } else {
            val accountInfo = accountManager.getAccountInfo()
            // A null accountInfo puts null text here, and the avatar branch below then falls back
            // to the default drawable.
            requireView().findViewById<TextView>( R.id.userName).text = accountInfo?.nickName
            requireView().findViewById<AppCompatImageView>(R.id.iv_account_arrow).visibility = View.VISIBLE
            if (TextUtils.isEmpty(accountInfo?.avatarUrl) ) {
                requireView().findViewById<AppCompatImageView>(R.id.avatarView).setImageResource(R.drawable.home_users)
            } else {
                // Non-empty URLs load through Glide cropped to a circle, with a placeholder shown
                // until the image arrives and low priority so other loads can go first.
                GlideUtils.getRetriever(requireContext()).load(accountInfo?.avatarUrl)
                    .transform(com.bumptech.glide.load.resource.bitmap.CircleCrop()).placeholder(R.drawable.my_avatar).priority(Priority.LOW).into(
                    requireView().findViewById<AppCompatImageView>(R.id.avatarView))
            }
            // Each logged-in refresh passes the stored push registration id to
            // MainApp.setPushRegId, or an empty string if none was saved.
            val regId = PreferenceHelper.getString("pushRegId", "")
            MainApp.setPushRegId(regId, true);
        }
    }

    /**
     * 更新下push switch的状态。
     * **/
    fun updatePushSwitch() {
        // push_switch defaults to true, so the view model is called only when push was explicitly
        // stored as off; it then sends SWITCH_OFF for the stored guid.
        if (PreferenceHelper.getBoolean("push_switch", true)) return
        // ViewModelProviders.of(this) gives back the same view model instance for this fragment
        // across calls.
        val viewModel = ViewModelProviders.of(this@SettingFragment).get(PushMessageManagerViewModel::class.java)
        val guid = PreferenceHelper.getString("guid", "")
        viewModel?.updatePushStatus(guid, PushStatusType.SWITCH_OFF.type)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Re-reads the stored switch state each time the tab becomes visible, so a change saved
        // elsewhere is shown here.
        requireView().findViewById<SwitchButton>(R.id.wifiPlaySwitch).setChecked(spManager.getBoolean(MOBILE_PLAY_SWITCH_KEY,false))
        updateVersionLabel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addOnAccountUpdatedListener call in onViewCreated.
        accountManager.removeOnAccountUpdatedListener(userAccountUpdateListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus.get().register(this)
        requireView().findViewById<TitleBarLayout>( R.id.title_bar).setLeftAction { pop() }
        requireView().findViewById<TitleBarLayout>(R.id.title_bar).setTitleText(resources.getString(R.string.mine_set))
        requireView().findViewById<TitleBarLayout>(R.id.title_bar).setTitleGravity(Gravity.CENTER_HORIZONTAL)
        updateUserInfo()

        // The header row and the person row behave the same, except for the callback passed to
        // startLogin (LoginCallback here, LoginPromptCallback below).
        requireView().findViewById<RelativeLayout>(R.id.loginView).onClick {
            if (!accountManager.userLoggedIn()) {
                accountManager.startLogin(activity!!,null, LoginCallback(this))
            } else {
                start(ProfileFragmentFactory.create())
            }
        }
        requireView().findViewById<MineItemView>(R.id.person).onClick {
            if (!accountManager.userLoggedIn()) {
                accountManager.startLogin(activity!!,null, LoginPromptCallback(this))
            } else {
                start(ProfileFragmentFactory.create())
            }
        }
        requireView().findViewById<MineItemView>(R.id.messagePush).onClick {
            start(newPushMessageManagerFragment())
        }
        requireView().findViewById<MineItemView>(R.id.aboutUs).onClick {
            // SINGLETASK launch mode makes the Fragmentation library reuse an About fragment that
            // is already on the stack rather than add another.
            start(createAboutFragment(), ISupportFragment.SINGLETASK)

        }
        requireView().findViewById<MineItemView>( R.id.feedBack).onClick {
            start(SuggestFragmentFactory.newInstance())
        }
        requireView().findViewById<MineItemView>(R.id.contactService).onClick {
            // The dialog is built only while the fragment is attached, because activity!! would
            // throw otherwise; the instance is kept in wxDialog.
            if (isAdded) {
                wxDialog = WxContactDialog.DialogBuilder(view.context, activity!!).build()
                wxDialog!!.show()
            }
        }
        requireView().findViewById<MineItemView>(R.id.toneQuality ).onClick {
            start(newToneQualityFragment())
        }

        // contains is case-sensitive: a flavor such as "devTest" shows the entry, while "test"
        // does not.
        var flavor = BuildConfig.FLAVOR

        // The developer entry is only shown in test flavors
        if (flavor.contains("Test")) {
            requireView().findViewById<MineItemView>(R.id.develop).visibility = View.VISIBLE
            requireView().findViewById<MineItemView>(R.id.develop).onClick {
                start(DevelopFragment())
            }
        } else {
            requireView().findViewById<MineItemView>(R.id.develop).visibility = View.GONE
        }
        requireView().findViewById<MineItemView>(R.id.clearCache).onClick {
            ClearCacheTask().execute()
        }

        initWifiSwitch()
        // Registered after updateUserInfo has drawn the current state, so later account changes
        // arrive as updates.
        accountManager.addOnAccountUpdatedListener(userAccountUpdateListener)

        requireView().findViewById<MineItemView>(R.id.check_update).onClick {
            // Reading activity once into a local keeps the null check and the later use on the
            // same value.
            val activity = activity
            if (activity != null) {
                val manager = UpdateManager.getInstance(requireContext())
                manager.checkUpdateByUser(activity)
            }
        }
    }
    /**
     * Glide's clearDiskCache has to run off the main thread, so it goes in doInBackground;
     * onPostExecute then runs on the main thread, where showing a toast is allowed.
     */
    private inner class ClearCacheTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg voids: Void): Void? {
            Glide.get(MainApp.instance).clearDiskCache()
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            ToastUtils.show("缓存清除成功")
        }
    }


    /**
     * Built when the fragment is constructed, so the same instance is passed to both add and
     * remove, and removal can find it.
     */
    private val userAccountUpdateListener = object : OnAccountUpdateListener {
        override fun onAccountUpdate(accountInfo: AccountInfo?) {
            updateUserInfo()
            updatePushSwitch()
        }

    }


    /**
     * The switch's checked state is read when the click arrives: if it is checked, a dialog that
     * cannot be cancelled asks for confirmation; if not, false is stored straight away.
     */
    inner class WifiPlayClickListener : View.OnClickListener{
        override fun onClick(view: View?) {
            if (requireView().findViewById<SwitchButton>(R.id.wifiPlaySwitch).isChecked) {
                // With no activity the dialog is null, nothing is shown and the stored value is
                // left as it was.
                val dialog = activity?.let {
                    // If displayWidth is 1080 and dp2px(36) returns 108, the dialog width is 972.
                    MiDialog.Builder(it).wrapHeight()
                        .fixWidth(ScreenUtils.displayWidth - ScreenUtils.dp2px(36))
                        .title(getString(R.string.use_mobile_network)).content(getString(R.string.mobile_network_remind))
                        .cancelable(false).btnLeftText(getString(R.string.turn_off))
                        .btnRightText(getString(R.string.close_wifi_play))
                        .listener(object : MiDialog.EventListener() {
                            // The left button turns the switch back off and stores false.
                            override fun onLeftButtonClick(dialog: MiDialog) {
                                dialog.dismiss()
                                requireView().findViewById<SwitchButton>(R.id.wifiPlaySwitch).setChecked(false)
                                spManager.putBoolean(MOBILE_PLAY_SWITCH_KEY, false)
                            }

                            // The right button keeps the switch on and stores true, the only path
                            // in this class that saves true.
                            override fun onRightButtonClick(dialog: MiDialog) {
                                dialog.dismiss()
                                requireView().findViewById<SwitchButton>(R.id.wifiPlaySwitch).setChecked(true)
                                spManager.putBoolean(MOBILE_PLAY_SWITCH_KEY, true)
                            }
                        }).build()
                }
                dialog?.show()
            } else {
                requireView().findViewById<SwitchButton>(R.id.wifiPlaySwitch) .setChecked(false)
                spManager.putBoolean(MOBILE_PLAY_SWITCH_KEY, false)
            }
        }
    }

    //重写 onRequestPermissionsResult()方法
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request 11 with every login permission granted replays the login row click, which
        // restarts the login flow. Any other result falls back to manual login (loginXiaomi).
        if (requestCode == 11 && PermissionUtils.hasAllPermissions(
                requireContext(), UserAccountManager2.PERMISSIONS)
        ) {
            // Safe calls mean nothing happens if the view has already been destroyed when the
            // result arrives.
            view?.findViewById<RelativeLayout>(R.id.loginView)?.performClick()
        } else {
            accountManager.loginXiaomi(activity!!)
        }
    }

}
