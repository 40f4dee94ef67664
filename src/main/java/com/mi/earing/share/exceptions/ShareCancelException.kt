package com.mi.earing.share.exceptions

import android.content.Context
import com.mi.earing.R
import com.mi.earing.share.data.ShareInfo

/** The user cancelled the share in the target app. */
class ShareCancelException(context: Context, val shareInfo: ShareInfo?, val channel: String) :
        Exception(context.getString(R.string.share_toast_cancel))
