/*
 * Keeps the MiPush registration in step with the signed-in user. It registers the app with the
 * push service, binds the user id as a push account and a prefixed form of it as an alias, and
 * removes other accounts or aliases the service still holds. registerPush registers only from the
 * main process, and only then subscribes to account updates, so later sign-in changes reach
 * onAccountChanged. setDefaultConfig seeds mUserId and mAlias from the current account, and
 * onAccountChanged compares new ids against those fields to decide whether to set or unset. Ids
 * are logged masked to their last two characters.
 */
package com.mi.earing.push

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.github.salomonbrys.kodein.instance
import com.mi.earing.MainApp
import com.mi.earing.account.AccountInfo
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.account.UserAccountUpdateListener
import com.tencent.mars.xlog.Log
import com.xiaomi.mipush.sdk.MiPushClient

class MiPushManager constructor(context: Context) {
    /**
     * User id last bound as a push account. Null or empty means none, which makes
     * unsetOtherAccounts drop every registered account.
     */
    private var mUserId: String? = null
    /**
     * Alias last bound, built as PUSH_ALIAS_PREFIX plus a user id; for id "42" it is
     * "com.mi.earing.push.42".
     */
    private var mAlias: String? = null
    /**
     * onAccountChanged reads the account again through getUserId instead of using the AccountInfo
     * passed in here.
     */
    private val mUserAccountUpdateListener: UserAccountUpdateListener = object : UserAccountUpdateListener {
        override fun onAccountUpdated(accountInfo: AccountInfo?) {
            onAccountChanged()
        }
    }
    /**
     * Held for the listener path, since onAccountChanged has no context argument of its own.
     */
    private var mContext: Context? = context
    private var userAccountManager: UserAccountManager2?

    companion object {
        private const val PUSH_ALIAS_PREFIX = "com.mi.earing.push."
        private const val APP_ID = "YOUR_MIPUSH_APP_ID"
        private const val APP_KEY = "YOUR_MIPUSH_APP_KEY"
        private const val START_HOUR = 6
        private const val START_MIN = 0
        private const val END_HOUR = 23
        private const val END_MIN = 0
        const val LOG_TAG = "FMPushLog"

        fun pushLogger(content: String) {
            Log.d(LOG_TAG, " " + content)
        }
    }

    init {
        // The cast requires the application object to be MainApp, otherwise construction throws
        // ClassCastException.
        userAccountManager = (context.applicationContext as MainApp).kodein.instance<UserAccountManager2>()
    }

    private fun checkNull(context: Context?, value: String?): Boolean {
        // An empty string still passes, as only null is rejected.
        return context != null && value != null
    }

    private fun unsetAccount(context: Context?, account: String?) {
        // With no known account, every account the SDK reports is removed instead.
        if (checkNull(context, account)) {
            // Only the tail is logged; for account "abc123" this writes "**23".
            pushLogger("unsetAccount account = **" + account!!.substring(account!!.length - 2, account!!.length))
            MiPushClient.unsetUserAccount(context!!, account, null)
        } else {
            unsetAllAccount(context)
        }
    }

    /**
     * Returns null when no context is given or the account manager has no AccountInfo.
     */
    private fun getUserId(context: Context?): String? {
        if (context == null) {
            return null
        }
        val userAccountManager = (context!!.applicationContext as MainApp).kodein.instance<UserAccountManager2>()
        val accountInfo = userAccountManager!!.getAccountInfo()
        return if (accountInfo != null) accountInfo!!.getUserId() else null
    }

    // Registers the account listener only when running in the app's main process
    private fun shouldInit(context: Context?): Boolean {
        if (context == null) {
            return false
        } else {
            val activityManager = context!!.applicationContext.getSystemService("activity") as ActivityManager
            val appProcesses = activityManager.runningAppProcesses
            if (appProcesses != null) {
                val pkgName = context!!.packageName
                val pid = Process.myPid()
                val iterator = appProcesses.iterator()

                while (iterator.hasNext()) {
                    val appProcess = iterator.next()
                    // A process whose name equals the package name is the app's default process;
                    // matching it to this pid means the code runs in the main process.
                    if (appProcess != null && appProcess!!.pid == pid && pkgName == appProcess!!.processName) {
                        userAccountManager!!.addOnAccountUpdatedListener(mUserAccountUpdateListener)
                        return true
                    }
                }
            }

            return false
        }
    }

    private fun unsetAllAccount(context: Context?) {
        if (context != null) {
            val accountList = MiPushClient.getAllUserAccount(context!!)
            val iterator = accountList.iterator()

            while (iterator.hasNext()) {
                val account = iterator.next()
                // Empty entries are skipped, so the masked log never cuts a blank id.
                if (!TextUtils.isEmpty(account as CharSequence?)) {
                    pushLogger("unsetAllAccount accounts = **" + account!!.substring(account!!.length - 2, account!!.length))
                    MiPushClient.unsetUserAccount(context!!, account!!, null)
                }
            }
        }
    }

    private fun unsetOtherAccounts(context: Context?) {
        // For example, if mUserId is "42" and the SDK holds "42" and "17", only "17" is unset.
        if (TextUtils.isEmpty(mUserId as CharSequence?)) {
            unsetAllAccount(context)
        } else if (context != null) {
            val accountList = MiPushClient.getAllUserAccount(context!!)
            val iterator = accountList.iterator()

            while (iterator.hasNext()) {
                val account = iterator.next()
                if (!TextUtils.isEmpty(account as CharSequence?) && !TextUtils.equals(account as CharSequence?, mUserId as CharSequence?)) {
                    pushLogger("unsetOtherAccount account = **" + account!!.substring(account!!.length - 2, account!!.length))
                    MiPushClient.unsetUserAccount(context!!, account!!, null)
                }
            }
        }
    }

    private fun unsetOtherAlias(context: Context?) {
        if (TextUtils.isEmpty(mAlias as CharSequence?)) {
            // An empty mAlias clears every alias rather than keeping one.
            unsetAllAlias(context)
        } else if (context != null) {
            val aliasList = MiPushClient.getAllAlias(context!!)
            val iterator = aliasList.iterator()

            while (iterator.hasNext()) {
                val alias = iterator.next()
                if (!TextUtils.isEmpty(alias as CharSequence?) && !TextUtils.equals(alias as CharSequence?, mAlias as CharSequence?)) {
                    pushLogger("unsetOtherAlias alias = **" + alias!!.substring(alias!!.length - 2, alias!!.length))
                    MiPushClient.unsetAlias(context!!, alias!!, null)
                }
            }
        }
    }

    fun registerPush(context: Context) {
        // Registration, and the listener hookup inside shouldInit, happen only when shouldInit
        // finds the main process.
        if (this.shouldInit(context)) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY)
        }
    }

    fun setDefaultConfig(context: Context?) {
        if (context == null) {
            return
        } else {
            // Writes the 6:00 to 23:00 window to the log.
            setAcceptTime(context, 6, 0, 23, 0, null as String?)
            mUserId = getUserId(context)
            // Without a signed-in user, nothing is bound and mAlias keeps its previous value.
            if (TextUtils.isEmpty(mUserId as CharSequence?)) {
                return
            }
            // mAlias is assigned before setAlias because unsetOtherAlias keeps only the alias
            // equal to mAlias.
            mAlias = PUSH_ALIAS_PREFIX + mUserId
            setAlias(context, mAlias)
            setAccount(context, mUserId)
            pushLogger("go setAccount and setAlias")
        }
    }

    private fun onAccountChanged() {
        pushLogger("push account changed")
        val userId = getUserId(mContext!!)
        // accountConfig compares against the previous mUserId before it is updated, so mUserId
        // is not assigned here until it runs.
        accountConfig(userId)
        aliasConfig(userId)
        mUserId = userId
    }

    private fun aliasConfig(currentUserId: String?) {
        val alias = PUSH_ALIAS_PREFIX + currentUserId
        // On sign-out with mAlias "com.mi.earing.push.42", currentUserId is null, so alias becomes
        // "com.mi.earing.push.null". It differs from mAlias, the old alias is unset, and mAlias
        // then takes the new string.
        if (!TextUtils.equals(mAlias as CharSequence?, alias as CharSequence?)) {
            if (TextUtils.isEmpty(currentUserId as CharSequence?)) {
                if (!TextUtils.isEmpty(mAlias as CharSequence?)) {
                    pushLogger("onAccountChanged unsetAlias = **" + mAlias!!.substring(mAlias!!.length - 2, mAlias!!.length))
                }

                // If mAlias is null, unsetAlias falls back to removing every alias.
                unsetAlias(mContext, mAlias)
            } else {
                pushLogger("onAccountChanged setAlias = **" + alias.substring(alias.length - 2, alias.length))
                // Set before setAlias so unsetOtherAlias spares the new alias and removes the
                // rest.
                mAlias = alias
                setAlias(mContext, alias)
                setAcceptTime(mContext, 6, 0, 23, 0, null as String?)
            }

            // Recorded even on sign-out, so a repeated call with the same id does nothing.
            mAlias = alias
        }
    }

    fun unsetAllAlias(context: Context?) {
        if (context != null) {
            val aliasList = MiPushClient.getAllAlias(context!!)
            val iterator = aliasList.iterator()

            while (iterator.hasNext()) {
                val alias = iterator.next()
                if (!TextUtils.isEmpty(alias as CharSequence?)) {
                    pushLogger("unsetAllAlias alias = **" + alias!!.substring(alias!!.length - 2, alias!!.length))
                    MiPushClient.unsetAlias(context!!, alias, null)
                }
            }
        }
    }

    private fun accountConfig(currentUserId: String?) {
        val accountId = getUserId(mContext!!)
        // Nothing changes when the fetched id equals mUserId, including when both are null.
        if (!TextUtils.equals(mUserId as CharSequence?, accountId as CharSequence?)) {
            if (TextUtils.isEmpty(accountId as CharSequence?)) {
                if (!TextUtils.isEmpty(mUserId as CharSequence?)) {
                    pushLogger("onAccountChanged unsetAccount = **" + mUserId!!.substring(mUserId!!.length - 2, mUserId!!.length))
                }

                // Unsets the previous account. A null mUserId makes unsetAccount clear all
                // accounts.
                unsetAccount(mContext, mUserId)
            } else {
                pushLogger("onAccountChanged setAccount = **" + accountId!!.substring(accountId!!.length - 2, accountId!!.length))
                // Assigned before setAccount so unsetOtherAccounts treats the new id as the one to
                // keep.
                mUserId = accountId
                setAccount(mContext, accountId)
                setAcceptTime(mContext, 6, 0, 23, 0, null as String?)
            }
        }
    }

    private fun setAlias(context: Context?, alias: String?) {
        if (context != null) {
            // Other aliases are removed first, judged against mAlias, not against the alias
            // argument.
            unsetOtherAlias(context)
        }

        // A null alias here only removes the others and binds nothing.
        if (checkNull(context, alias)) {
            pushLogger("setAlias alias = **" + alias!!.substring(alias!!.length - 2, alias!!.length))
            MiPushClient.setAlias(context!!, alias!!, null)
        }
    }

    private fun unsetAlias(context: Context?, alias: String?) {
        if (checkNull(context, alias)) {
            pushLogger("unSetAlias alias = **" + alias!!.substring(alias!!.length - 2, alias!!.length))
            MiPushClient.unsetAlias(context!!, alias!!, null)
        } else {
            unsetAllAlias(context)
        }
    }

    private fun setAccount(context: Context?, account: String?) {
        if (context != null) {
            // Other accounts are pruned against mUserId before the new one is bound.
            unsetOtherAccounts(context)
        }

        if (checkNull(context, account)) {
            pushLogger("setAccount account = **" + account!!.substring(account!!.length - 2, account!!.length))
            MiPushClient.setUserAccount(context, account, null)
        }
    }

    /**
     * Only writes the window to the log, as "6:0~23:0" for the values used here, and only when a
     * context is given.
     */
    private fun setAcceptTime(context: Context?, startHour: Int, startMin: Int, endHour: Int, endMin: Int, category: String?) {
        if (context != null) {
            pushLogger("setAcceptTime: $startHour:$startMin~$endHour:$endMin")
        }
    }

    /**
     * Installs PushLogAdapter as the SDK logger, so SDK output goes to xlog under LOG_TAG.
     */
    fun pushLogger(context: Context) {
        com.xiaomi.mipush.sdk.Logger.setLogger(context, PushLogAdapter())
    }
}
