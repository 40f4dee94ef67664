/*
 * Holds login state for the app. It caches the signed-in account, runs Xiaomi login as an RxJava
 * chain and tells registered listeners about account changes. startLogin runs the MIUI check and
 * hands off to SystemLoginDialogAction, which calls loginXiaomi. loginXiaomi subscribes
 * AuthSubscriber to innerLoginXiaoMi and shows a progress dialog. AuthSubscriber hides the dialog,
 * resets retryCount and reports to the pending LoginCallback. The constructor registers with RxBus
 * and release unregisters.
 */
package com.mi.earing.account

import android.Manifest
import android.accounts.Account
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import android.view.Window
import com.github.salomonbrys.kodein.instance
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.account.exception.AuthCancelException
import com.mi.earing.account.sso.UserAuthenticatorImpl
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.push.MiPushManager
import com.xiaomi.passport.ui.settings.UserInfoManager
import com.hwangjr.rxbus.RxBus
import timber.log.Timber
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class UserAccountManager2(val context: Context) {
    /**
     * Collects every loginXiaomi subscription; release clears it to drop results that are still in
     * flight.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    // 数据缓存
    public val accountCache: AccountInfoCache =
        AccountInfoCache(context.applicationContext)

    /**
     * Resolved from MainApp's Kodein container, so the context's application must be MainApp or
     * the cast throws ClassCastException during construction.
     */
    public val systemAccountHelper: XiaomiAccountHelper =
        ((context.applicationContext) as MainApp).kodein.kodein.instance<XiaomiAccountHelper>()

    /**
     * In-memory copy of the account, filled lazily from accountCache by getAccountInfo; null means
     * not loaded yet or logged out.
     */
    private var accountInfo: AccountInfo? = null

    /**
     * notifyUserChange calls the listeners in insertion order, and a listener added twice is
     * called twice.
     */
    private val accountUpdateListeners: MutableList<AccountListener> = ArrayList()

    //小米认证
    public var xiaomiAuthenticator: UserAuthenticator? = UserAuthenticatorImpl(context)

    /**
     * Callback for the login in progress. loginXiaomi sets it, and it is cleared on failure,
     * release or clearLoginListener but kept after success.
     */
    private var userLoginListener: LoginCallback? = null

    /**
     * Created on the first showLoading and reused afterwards; release dismisses it and drops it.
     */
    private var dialog: ProgressDialog? = null

    init {
       RxBus.get().register(this)
    }

    public fun getSystemUser(): Account? {
        return systemAccountHelper.findAccount()
    }

    /**
     * Returns the in-memory account and loads it from accountCache on first use; while the cache
     * yields null, every call asks the cache again.
     */
    fun getAccountInfo(): AccountInfo? {
        synchronized(this) {
            if (accountInfo == null) {
                accountInfo = accountCache.get()
            }
            return accountInfo
        }
    }

    private fun hideLoading() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Drops pending login results, the listener and the dialog. The CompositeSubscription stays
     * usable for later logins. LoginWithAuthenticator recreates the authenticator on demand.
     */
    fun release() {
        xiaomiAuthenticator = null
        subscriptions.clear()
        retryCount = 0
        userLoginListener = null
        dialog?.dismiss()
        dialog = null
        RxBus.get().unregister(this)
    }

    /**
     * Detaches the callback without cancelling the login, so AuthSubscriber still hides the dialog
     * and shows its toast.
     */
    fun clearLoginListener(){
        userLoginListener = null
    }

    /**
     * Logged in means the account has a non-empty accessToken; a missing account, a null token or
     * an empty token all give false.
     */
    fun userLoggedIn(): Boolean {
        Timber.d("userLoggedIn--->")
        val user: AccountInfo? = getAccountInfo()
        Timber.d("userLoggedIn---user--->${user}")
        val token: String? = user?.accessToken

        Timber.d("userLoggedIn---hasToken--->${!TextUtils.isEmpty(token)}")
        return !TextUtils.isEmpty(token)

    }

    /**
     * Uses isNullOrBlank, so a whitespace-only safePhone counts as not bound.
     */
    fun isBindPhone(): Boolean{
        val phone = getAccountInfo()?.safePhone
        return !phone.isNullOrBlank()
    }

    /**
     * Clears memory, the authenticator session and the cache, then notifies listeners with null.
     * All of this happens at call time, and the returned Observable only emits true.
     */
    fun logout(): Observable<Boolean> {
        Timber.d("logout--->xiaomiAuthenticator--->${xiaomiAuthenticator}")
        accountInfo = null

        xiaomiAuthenticator?.logout()

        accountCache.logout()
        notifyUserChange(null)
        return Observable.just(true)
    }

    /**
     * The default permissionRequester asks the given activity; passing null makes the MIUI
     * permission branch do nothing.
     */
    fun startLogin(
        activity: Activity,
        listener: LoginCallback? = null,
        permissionRequester: PermissionRequester? = ActivityPermissionRequester(activity),
    ) {
        Timber.d("startLogin--->")

        // Runs synchronously on the calling thread and may show a dialog, so it needs the main
        // thread; errors are dropped by NoopErrorAction.
        Observable.create(MiuiLoginCheckOnSubscribe)
            .doOnNext(
                SystemLoginDialogAction(
                    this@UserAccountManager2,
                    activity,
                    listener,
                    permissionRequester
                )
            )
            .subscribe(NoopBooleanAction, NoopErrorAction)
    }

    /**
     * Replaces any earlier listener, so when two logins overlap only the latest listener receives
     * results.
     */
    fun loginXiaomi(
        activity: Activity,
        listener: LoginCallback? = null,
        fromSystem: Boolean = false,
    ) {

        userLoginListener = listener

        val subscription = innerLoginXiaoMi(
            activity = activity,
            useSystemAccount = fromSystem
        )
            .compose(io())
            .subscribe(
                AuthSubscriber()
            )

        subscriptions.add(subscription)

        showLoading(activity)
    }

    /**
     * Push registration succeeded: sets the push alias and account of the signed-in user.
     */
    fun setPushAccount(context: Context) {
        (context.applicationContext as MainApp).kodein.instance<MiPushManager>().setDefaultConfig(context)
    }

    fun addOnAccountUpdatedListener(listener: AccountListener) {
        accountUpdateListeners.add(listener)
    }

    /**
     * ArrayList.remove drops only the first equal entry.
     */
    fun removeOnAccountUpdatedListener(listener: AccountListener) {
        accountUpdateListeners.remove(listener)
    }

    /**
     * AccountInfoSaver calls this on the main thread inside the login chain, while logout and
     * updateLocalUserInfo call it on the caller's thread.
     */
    internal fun notifyUserChange(it: AccountInfo?) {
        for (listener in accountUpdateListeners) {
            listener.onAccountChanged(it)
        }
    }

    /**
     * Fallback counter read by RetryOnErrorFunc; each AuthSubscriber callback and release set it
     * back to 0.
     */
    var retryCount = 0

    /**
     * Nothing runs until something subscribes. The order is MIUI flag, then authenticator auth,
     * then cache put, then a switch to the main thread, then listener notification. observeOn
     * comes before doOnNext so listeners run on the main thread, and onErrorResumeNext sits last
     * so cache or listener failures also reach RetryOnErrorFunc.
     */
    internal fun innerLoginXiaoMi(
        activity: Activity,
        useSystemAccount: Boolean,
    ): Observable<AccountInfo> {
        return Observable.create(
            MiuiCheckOnSubscribe
        ).flatMap(
            LoginWithAuthenticator(
                this@UserAccountManager2,
                activity,
                useSystemAccount
            )
        ).map(
            CacheAccountInfo(this@UserAccountManager2)
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).doOnNext(
            AccountInfoSaver(this@UserAccountManager2)
        ).onErrorResumeNext(
            RetryOnErrorFunc(this@UserAccountManager2, useSystemAccount, activity)
        )
    }

    /**
     * With null, the cache and memory stay unchanged but listeners still receive null.
     */
    fun updateLocalUserInfo(info: AccountInfo?) {
        info?.let {
            accountCache.put(info)
            synchronized(this) {
                accountInfo = info
            }
        }
        notifyUserChange(info)
    }

    fun modifyUserPhoneInfo(activity: Activity) {
        val userInfoManager = UserInfoManager(activity)
        userInfoManager.d()
    }

    /**
     * The dialog stays bound to the activity from its first creation even when later calls pass
     * another activity. It is shown only when it is not already showing and that activity is not
     * finishing.
     */
    private fun showLoading(activity: Activity) {
        if (dialog == null) {
            dialog = ProgressDialog(activity)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setMessage(context.getResources().getString(R.string.logining))
        }
        if ((dialog == null || !dialog!!.isShowing) && !activity.isFinishing()) {
            dialog!!.show()
        }
    }

    // 处理登录结果并通知登录监听者
    private inner class AuthSubscriber : Subscriber<AccountInfo>() {
        /**
         * A null account is reported as a failure and clears the listener; on success the listener
         * is kept until the next login or release.
         */
        override fun onNext(value: AccountInfo?) {
            retryCount = 0
            Timber.d("auth onNext-->$value")
            hideLoading()
            if (value == null) {
                ToastUtils.show(context.getString(R.string.login_fail))
                userLoginListener?.onLoginFail()
                userLoginListener = null
            } else {
                ToastUtils.show(context.getString(R.string.login_success))
                userLoginListener?.onLoginSuccess()
            }
        }

        /**
         * Only resets the counter; the dialog is hidden in onNext or onError.
         */
        override fun onCompleted() {
            retryCount = 0
            Timber.d("auth complete")
        }

        /**
         * Reached when RetryOnErrorFunc re-emits the error or the fallback login also fails; a
         * cancellation gets its own toast and no stack trace.
         */
        override fun onError(e: Throwable?) {
            retryCount = 0
            Timber.d("auth onError-->${e?.message}")
            hideLoading()
            userLoginListener?.onLoginFail()
            userLoginListener = null
            if (e is AuthCancelException) {
                ToastUtils.show(context.getString(R.string.login_cancel))
            } else {
                ToastUtils.show(context.getString(R.string.login_fail))
                e?.printStackTrace()
            }
        }
    }


    /**
     * ActivityPermissionRequester sends PERMISSIONS with REQUEST_PERMISSION_CODE 11, so permission
     * results arrive with that code.
     */
    companion object {
        val TAG = "UserAccountManager"
        public const val REQUEST_PERMISSION_CODE = 11

        public val PERMISSIONS =
            arrayOf(Manifest.permission.GET_ACCOUNTS)
    }

}
