/*
 * Shows the account's profile and sends each edit through UserViewModel. The name comes first from
 * the locally stored account info, and the rest comes from a profile read started in onViewCreated
 * and repeated by onSuccessImpl after a change. Dialog listeners and subscriber objects are
 * separate classes built with this fragment; the public methods are the entry points open to them.
 * Every request is composed with io() before it is subscribed, and onViewCreated must run first
 * because it creates userViewModel.
 */
package com.mi.earing.setting

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.ui.dialog.GenderPickDialog
import com.mi.earing.ui.dialog.ProfileInputDialog
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.viewmodel.UserViewModel
import com.xiaomi.accountsdk.account.data.Gender
import com.xiaomi.accountsdk.account.data.XiaomiUserCoreInfo
import com.xiaomi.accountsdk.account.data.XiaomiUserProfile
import org.jetbrains.anko.onClick

/**
 * The signed-in user's profile: avatar, name and gender from the account service, the name and
 * gender editable through their dialogs, and logging out.
 */
class ProfileFragment : BaseFragment() {

    /**
     * Created in onViewCreated for each new view, not taken from a ViewModel provider; any method
     * that uses it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var userViewModel: UserViewModel

    /** The profile as last read from the account service. */
    private var coreInfo: XiaomiUserCoreInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userViewModel = UserViewModel(requireContext())
        view.findViewById<TitleBarLayout>(R.id.title_bar).setLeftAction { goBack() }
        val accountInfo = accountManager.getAccountInfo()
        // A null nickname, as when no account info is stored, leaves the name empty.
        view.findViewById<TextView>(R.id.tvName).text = accountInfo?.nickName
        view.findViewById<View>(R.id.rlName).onClick {
            // The dialog starts with the name currently shown; activity!! throws if the fragment
            // is detached when this is tapped.
            ProfileInputDialog.Builder(activity!!).setTitle(R.string.profile_name)
                    .setContent(view.findViewById<TextView>(R.id.tvName).text.toString())
                    .setListener(NickNameInputListener(this)).build().show()
        }
        view.findViewById<View>(R.id.rlGender).onClick {
            // coreInfo stays null until the first profile read answers, so a tap before then opens
            // the dialog with no gender.
            GenderPickDialog.Builder(activity!!).setGender(coreInfo?.gender)
                    .setListener(GenderSelectListener(this)).build().show()
        }
        view.findViewById<View>(R.id.rlAvatar).onClick {
            // The pick comes back to onActivityResult under REQUEST_AVATAR, and so does a
            // cancelled pick, with a result code other than RESULT_OK.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR)
        }
        view.findViewById<View>(R.id.tvLogout).onClick {
            accountManager.logout().compose(io()).subscribe(RefreshOnCallAction<Boolean>(this), NoOpErrorAction)
        }
        // First read of the full profile; an error is only logged and coreInfo stays null.
        userViewModel.getXiaomiCoreUserInfo().compose(io())
                .subscribe(ProfileInfoUpdateAction<XiaomiUserCoreInfo>(this), { Logger.logError(TAG, it) })
    }

    /** A picked picture becomes the new avatar. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Any other request code, a cancelled pick or a result with no URI is ignored.
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || uri == null) return
        val bitmap = try {
            // use closes the stream after decoding; a null stream or a file that is not an image
            // both end as a null bitmap.
            requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Logger.logError(TAG, e)
            null
        }
        if (bitmap == null) {
            // A picture that could not be read goes through the same failure action as a failed
            // upload, with no error passed.
            AvatarEditFailureAction<String>(this).call(null)
            return
        }
        userViewModel.updateUserAvatar(bitmap).compose(io())
                .subscribe(AvatarUploadSuccessAction<String>(this), AvatarEditFailureAction<String>(this))
    }

    fun onSuccessToInfoUpdate(core: XiaomiUserCoreInfo) {
        // The only assignment of coreInfo; the gender dialog reads it.
        coreInfo = core
    }

    /** A change went through: the profile is read again from the account service. */
    fun onSuccessImpl() {
        userViewModel.getXiaomiCoreUserInfo().compose(io())
                .subscribe(ProfileInfoUpdateAction<XiaomiUserCoreInfo>(this), { Logger.logError(TAG, it) })
    }

    /** Sends the new name; an empty one is not sent. */
    fun onUserInputName(name: String) {
        // Without stored account info there is no user id, and nothing is sent.
        val userId = accountManager.getAccountInfo()?.userId ?: return
        // A name of only spaces counts as empty too.
        if (name.isBlank()) return
        val profile = XiaomiUserProfile(userId)
        profile.setUserName(name)
        userViewModel.updateUserInfo(profile).compose(io())
                .subscribe(NameEditSuccessAction<Boolean>(this, name), NameEditFailureAction<Boolean>(this))
    }

    fun onGenderSelected(gender: Gender) {
        val userId = accountManager.getAccountInfo()?.userId ?: return
        val profile = XiaomiUserProfile(userId)
        // Only the gender is set on this profile; the success action is also given the chosen
        // gender.
        profile.setGender(gender)
        userViewModel.updateUserInfo(profile).compose(io())
                .subscribe(GenderEditSuccessAction<Boolean>(this, gender), GenderEditFailureAction<Boolean>(this))
    }

    companion object {
        private const val TAG = "ProfileFragment"
        private const val REQUEST_AVATAR = 21
    }
}
