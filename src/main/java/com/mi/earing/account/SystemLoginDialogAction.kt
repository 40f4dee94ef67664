/*
 * Decides how a login starts once the MIUI check has emitted. Below Android M it goes straight to
 * manual login. On MIUI between M and O without GET_ACCOUNTS it only requests the permission and
 * starts no login. On MIUI with a system account found it shows a dialog whose two buttons choose
 * system or manual login. In every other case it logs in manually. The internal fields exist so
 * the two click listeners can start the login themselves.
 */
package com.mi.earing.account

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.Gravity
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import com.mi.earing.util2.PermissionUtils
import kotlin.jvm.internal.Ref
import rx.functions.Action1

class SystemLoginDialogAction(
    internal val accountManager: UserAccountManager2,
    internal val activity: Activity,
    internal val loginCallback: LoginCallback?,
    private val permissionRequester: PermissionRequester?,
) : Action1<Boolean> {
    override fun call(isMiui: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            accountManager.loginXiaomi(
                activity = activity,
                listener = loginCallback,
                fromSystem = false
            )
            return
        }
        // Example: MIUI on API 24 without GET_ACCOUNTS returns here, and no login starts until
        // startLogin runs again after the grant.
        if (isMiui && Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.O && !PermissionUtils.hasAllPermissions(
                activity, UserAccountManager2.PERMISSIONS
            )
        ) {
            //动态申请GET_ACCOUNTS权限
            permissionRequester?.requestPermission()
            return
        }
        Logger.log(
            UserAccountManager2.TAG,
            "isMiui---->${isMiui}------>systemAccount---->${accountManager.systemAccountHelper.findAccount()}"
        )
        // On API 26 or higher the permission check above is skipped, so this branch depends only
        // on findAccount returning an account.
        if (isMiui && accountManager.systemAccountHelper.findAccount() != null) {

            // 两个按钮共用同一个引用，对话框创建后再赋值
            val dialogRef = Ref.ObjectRef<Dialog?>()
            val dialog: Dialog = TipDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.account))
                setMessage("检测到手机已经登录小米帐号，是否直接登录？")
                setGravity2(Gravity.CENTER)
                // Back press cannot close the dialog, so the user has to choose one of the two
                // buttons.
                setCancelable(false)
                setRightButton(
                    R.string.cancel,
                    CancelSystemLoginClickListener(
                        this@SystemLoginDialogAction,
                        dialogRef
                    )
                )
                setLeftButton(
                    R.string.login,
                    ConfirmSystemLoginClickListener(
                        this@SystemLoginDialogAction,
                        dialogRef
                    )
                )
            }.create()
            // Set before show, so any click already finds the dialog when the listener reads the
            // reference.
            dialogRef.element = dialog
            dialog.show()

        } else {
            accountManager.loginXiaomi(
                activity = activity,
                listener = loginCallback,
                fromSystem = false
            )
        }
    }
}
