/*
 * Rx callback that applies freshly fetched core user info to the ProfileFragment. It first hands
 * the info to onSuccessToInfoUpdate, then fills the name and gender labels. It copies the avatar
 * address into the view model's AccountInfo and the account manager's local user info. Last, it
 * loads the avatar image into the view. It needs the fragment's view and context to exist, because
 * requireView and requireContext throw otherwise.
 */
package com.mi.earing.setting

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Priority
import com.mi.earing.R
import com.mi.earing.GlideUtils
import com.mi.earing.account.AccountInfo
import com.mi.earing.MainApp
import com.xiaomi.accountsdk.account.data.Gender
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo
import rx.functions.Action1

class ProfileInfoUpdateAction<T>(private val listener: ProfileFragment) : Action1<XiaomiUserCoreInfo> {
    override fun call(core: XiaomiUserCoreInfo) {
        listener.onSuccessToInfoUpdate(core)
        listener.requireView().findViewById<TextView>(R.id.tvName).text = core.userName

        // A null gender leaves the label as it was; any non-null gender other than MALE is shown
        // as female.
        if (core.gender != null) {
            val genderStr = listener.getString(if (core.gender == Gender.MALE) R.string.male else R.string.female)
            listener.requireView().findViewById<TextView>(R.id.tvGender).text = genderStr
        }

        val oldAccountInfo = listener.userViewModel.getAccountInfo()
        // Only the avatar URL is copied into the account info here. With no existing AccountInfo,
        // the result is null, and that null is still passed to both setAccountInfo and
        // updateLocalUserInfo.
        val newAccountInfo = if (oldAccountInfo != null) {
            oldAccountInfo.setAvatarUrl(core.avatarAddress)
        } else {
            null
        }
        notifyAccountInfo(newAccountInfo)
        MainApp.getAccountManager().updateLocalUserInfo(newAccountInfo)
        // Loads the avatar at high priority with a circle crop into ivAvater and shows my_avatar
        // while it loads.
        GlideUtils.getRetriever(listener.requireContext()).load(core.avatarAddress).placeholder(Color.GRAY).priority(Priority.HIGH).placeholder(R.drawable.my_avatar).transform(com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(listener.requireView().findViewById<ImageView>(R.id.ivAvater))
    }

    private fun notifyAccountInfo(accountInfo: AccountInfo?) {
        listener.userViewModel.setAccountInfo(accountInfo)
    }
}
