/*
 * Holds process-wide state for playing over mobile data: the one-time permission flag, the warning
 * dialog and the connectivity subscription. shouldWarnOnMobile decides whether a warning is
 * needed. showMobileWarning builds the dialog with three listeners that share one BooleanRef, so
 * the dismiss listener can tell a button choice from a plain close.
 */
package com.mi.earing

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import kotlin.jvm.internal.Ref
import rx.Subscription

class NetworkManager {

companion object {

   private var subscription: Subscription? = null
   /**
    * Set by the one-time button and kept only in memory, unlike the stored mobile_play_switch
    * preference.
    */
   private var mobilePlayAllowed: Boolean = false
   /**
    * Non-null from showMobileWarning until DialogDismissListener clears it.
    */
   private var dialog: Dialog? = null

   fun isMobilePlayAllowed() = mobilePlayAllowed

   fun getDialog() = dialog

   fun getSubscription() = subscription

   fun setMobilePlayAllowed(mobilePlayAllowed: Boolean) {
       NetworkManager.mobilePlayAllowed = mobilePlayAllowed
   }

   fun setDialog(dialog: Dialog?) {
       NetworkManager.dialog = dialog
   }

   fun setSubscription(subscription: Subscription?) {
       NetworkManager.subscription = subscription
   }

   fun cancelSubscription() {
       getSubscription()?.unsubscribe()
   }

   // True when playback would use mobile data and the user has not allowed it yet
   fun shouldWarnOnMobile(context: Context): Boolean {
       // Example: on mobile data, with the stored switch false and no one-time permission, all
       // three terms hold and the result is true. Wi-Fi alone makes it false.
       return !NetworkUtils.isWifiConnected()
               && !SpManager(context).getBoolean("mobile_play_switch", false)
               && !isMobilePlayAllowed()
   }

   fun showMobileWarning(context: Context?) {
       if (context == null) {
           return
       }

       // Keeps a second warning from stacking on one already visible.
       if (getDialog()?.isShowing == true) {
           return
       }

       // A new ref for each dialog, so one dialog's choice never carries into the next.
       val allowedRef = Ref.BooleanRef()
       allowedRef.element = false

       TipDialog.Builder(context).run {
           setTitle(context.getString(R.string.net_warning))
           setMessage(context.getString(R.string.alert_net_mobile))
           setGravity2(Gravity.CENTER)
           setRightButton(R.string.always_allow, AlwaysAllowListener(context, allowedRef))
           setLeftButton(R.string.allow_this_time, AllowOnceListener(allowedRef))
           setDialog(create())
       }

       // Set before show, so the listener runs for a button press and for any other close.
       getDialog()?.setOnDismissListener(DialogDismissListener(allowedRef))

       getDialog()?.show()
   }

   fun subscribeNetworkChanges(context: Context) {
       // Drops the earlier subscription so that repeated calls keep only one observer.
       getSubscription()?.unsubscribe()

       // Uses the application context so the long-lived subscription captures no activity, and
       // sends its results to ConnectivityErrorHandler.
       setSubscription(ReactiveNetwork.observeNetworkConnectivity(context.applicationContext).compose(io()).subscribe(ConnectivityErrorHandler))
   }
}
}
