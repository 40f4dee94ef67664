/*
 * Receives Mi Push SDK callbacks. Pass-through messages and clicked notifications go through
 * dealMessage to MessageDispatcher, which handles the extras first and then dispatches the content
 * together with a bundle carrying the title. Command results are logged with their last four
 * characters masked. A successful register stores the registration id in preferences through
 * updateRegId. When the register result comes through onCommandResult, the receiver also sets the
 * push account on the UserAccountManager2 held by the application's Kodein container.
 */
package com.mi.earing.push

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.github.salomonbrys.kodein.instance
import com.mi.earing.MainApp
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.utils.PreferenceHelper
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MiPushReceiver : PushMessageReceiver() {

    companion object {
        const val KEY_REG_ID = "pushRegId"
    }

    override fun onReceivePassThroughMessage(context: Context, miMessage: MiPushMessage?) {
        dealMessage(context, miMessage)
    }

    override fun onNotificationMessageClicked(context: Context, miMessage: MiPushMessage?) {
        dealMessage(context, miMessage)
    }

    /**
     * Arrival alone does nothing; only clicks and pass-through messages reach dealMessage.
     */
    override fun onNotificationMessageArrived(context: Context?, miPushMessage: MiPushMessage?) {
    }

    override fun onCommandResult(context: Context, miCommandMessage: MiPushCommandMessage?) {

        if (miCommandMessage == null) {
            return
        }

        // the last four characters are masked in the log
        val message = miCommandMessage.toString()
        // Strings shorter than four characters are not logged at all. For a 10-character string,
        // substring(0, 6) keeps six characters and **** replaces the rest.
        if (message.length >= 4) {
            val truncated = message.substring(0, message.length - 4)
            PushLogger.log("onCommandResult is called. $truncated****")
        }

        val command = miCommandMessage.command
        // Missing or short commandArguments give null instead of throwing; a one-element list
        // gives cmdArg1 that element and cmdArg2 null.
        val cmdArg1 = if (miCommandMessage.commandArguments != null && miCommandMessage.commandArguments.size > 0) miCommandMessage.commandArguments[0] else null
        val cmdArg2 = if (miCommandMessage.commandArguments != null && miCommandMessage.commandArguments.size > 1) miCommandMessage.commandArguments[1] else null

        when (command) {
            MiPushClient.COMMAND_REGISTER -> {
                // Only resultCode 0 counts as success; any other code is ignored without logging.
                if (miCommandMessage.resultCode == 0L) {
                    (context.applicationContext as MainApp).kodein.instance<UserAccountManager2>().setPushAccount(context)
                    updateRegId(cmdArg1)
                    PushLogger.log("regist success and go to set account and regid = $cmdArg1. ")
                }
            }
        //订阅tag与 取消订阅的tag
            MiPushClient.COMMAND_SUBSCRIBE_TOPIC -> {
                if (miCommandMessage.resultCode == 0L) {
                }
            }
            MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC -> {
                if (miCommandMessage.resultCode == 0L) {
                }
            }
            MiPushClient.COMMAND_SET_ACCOUNT -> {
                if (miCommandMessage.resultCode == 0L) {
                    PushLogger.log("set account success. ")
                }
            }
            MiPushClient.COMMAND_UNSET_ACCOUNT -> {
                if (miCommandMessage.resultCode == 0L) {
                    PushLogger.log("unset account success. ")
                }
            }
            MiPushClient.COMMAND_SET_ALIAS -> {
                if (miCommandMessage.resultCode == 0L) {
                    PushLogger.log("set alias success. ")
                }
            }
            MiPushClient.COMMAND_UNSET_ALIAS -> {
                if (miCommandMessage.resultCode == 0L) {
                    PushLogger.log("unset alias success. ")
                }
            }
            MiPushClient.COMMAND_SET_ACCEPT_TIME -> {
                if (miCommandMessage.resultCode == 0L) {
                    // cmdArg1 and cmdArg2 are the first two command arguments, logged as the start
                    // and end of the accept time.
                    PushLogger.log("set accept time is start:$cmdArg1 end:$cmdArg2")
                }
            }
        }
    }

    /**
     * Handles only the register command. Unlike onCommandResult, a success here stores the regId
     * but does not set the push account.
     */
    override fun onReceiveRegisterResult(ctx: Context?, miCommandMessage: MiPushCommandMessage?) {

        if (miCommandMessage == null) {
            return
        }

        val message = miCommandMessage.toString()
        if (message.length >= 4) {
            val truncated = message.substring(0, message.length - 4)
            PushLogger.log("onReceiveRegisterResult is called. $truncated****")
        }

        val command = miCommandMessage.command
        val cmdArg1 = if (miCommandMessage.commandArguments != null && miCommandMessage.commandArguments.size > 0) miCommandMessage.commandArguments[0] else null
        val cmdArg2 = if (miCommandMessage.commandArguments != null && miCommandMessage.commandArguments.size > 1) miCommandMessage.commandArguments[1] else null

        if (MiPushClient.COMMAND_REGISTER == command) {
            if (miCommandMessage.resultCode == 0L) {
                updateRegId(cmdArg1)

                PushLogger.log("onReceiveRegisterResult success and regid = " + cmdArg1 + ". ")
            }
        }
    }

    /**
     * A null message is only logged; nothing is dispatched.
     */
    private fun dealMessage(context: Context, miMessage: MiPushMessage?) {
        if (miMessage == null) {
            PushLogger.log("got message, but pushMessage = null")
        }
        else {
            // Extras are handled before dispatch, so handleExtras always sees the message before
            // navigation starts.
            MessageDispatcher.handleExtras(miMessage!!.extra)
            val bundle = Bundle()
            // The title reaches the navigator in the bundle under the key baiduTag.
            bundle.putString("baiduTag", miMessage.title)
            MessageDispatcher.dispatch(context, miMessage.content, bundle)
            // This log runs after dispatch, so an exception thrown there skips it.
            PushLogger.log("got pushMessage:${miMessage.content}")
        }
    }

    // stores the regId only when it differs from the saved one
    private fun updateRegId(regId: String?) {
        // A null regId is never written, so a register result without arguments keeps the
        // previously saved id.
        if (!TextUtils.equals(PreferenceHelper.getString(KEY_REG_ID, ""), regId) && regId != null) {
            PreferenceHelper.putString(KEY_REG_ID, regId)
        }
    }
}
