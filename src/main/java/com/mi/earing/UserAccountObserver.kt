/*
 * Keeps network common parameters matching the account and posts an update event on each change,
 * except when both the previous and the new account are null.
 */
package com.mi.earing

import com.mi.earing.account.AccountInfo
import com.mi.earing.account.AccountListener
import com.mi.earing.base.log.Logger
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.UserAccountUpdateEvent
import com.mi.earing.network.device.DeviceInfoFacade

class UserAccountObserver : AccountListener {
    /**
     * Starts as the account present at construction and is replaced by each notified value.
     */
    var accountInfo = MainApp.getAccountManager()?.getAccountInfo()

    override fun onAccountChanged(info: AccountInfo?) {
        Logger.d("MainApp", "onUserAccountUpdated() : accountInfo =$info")

        if (info != null) {
            DeviceInfoFacade.setCommonParam(info.userId, info.accessToken)
        }else{
            DeviceInfoFacade.setCommonParam("", "")
        }

        if(accountInfo != null || info != null) {
            EventPoster.post(UserAccountUpdateEvent(info))
        }

        accountInfo = info

    }
}
