/*
 * Builds a share dialog from the dialog_share layout and wires each platform row to tag the
 * current ShareInfo with a channel name and hand it to a ShareHelper. Each row also passes a
 * listener that dismisses this panel when the share finishes. show stores the ShareInfo that later
 * clicks read. Until show is called, clicks use the empty ShareInfo created with the panel.
 */
package com.mi.earing.share

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mi.earing.R
import com.mi.earing.base.widget.CustomTipDialogNew as TipDialogNew
import com.mi.earing.share.data.ShareInfo
import org.jetbrains.anko.onClick

class SharePanel(mActivity: Activity) {

  var activity = mActivity

  /**
   * Click handlers read this field when clicked, so they use whatever show stored last.
   */
  private var shareInfo = ShareInfo()

  /**
   * Built once from the constructor's activity, so reassigning activity later does not reach the
   * helper.
   */
  private val helper = ShareHelper(activity)
  private var wxLayout: View? = null
  private var wxGroupLayout: View? = null

  private var wbLayout: View? = null

  private var qqLayout: View? = null

  private var qqzoneLayout: View? = null

  private lateinit var customView: View
  private lateinit var dialog: TipDialogNew
  private lateinit var llCancel: LinearLayout


  init {
    initViews()
  }

  private fun initViews() {
    // Inflated without a parent; the dialog hosts it through setCustomView.
    customView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null)
    //分享平台
    wxLayout = customView.findViewById(R.id.wx_layout)
    wxGroupLayout = customView.findViewById(R.id.wx_group_layout)
    wbLayout = customView.findViewById(R.id.wb_layout)
    qqLayout = customView.findViewById(R.id.qq_layout)
    qqLayout = customView.findViewById(R.id.qq_layout)
    qqzoneLayout = customView.findViewById(R.id.qqzone_layout)
    llCancel = customView.findViewById(R.id.ll_cancel)



    // Rows are found with nullable lookups, so a row missing from the layout simply gets no
    // handler.
    qqLayout?.onClick {
      shareInfo.setChannel("qq")
      helper.share(shareInfo, QqDismissListener(this@SharePanel))
    }

    qqzoneLayout?.onClick {
      shareInfo.setChannel("qq_zone")
      helper.share(shareInfo, QqZoneDismissListener(this@SharePanel))
    }

    llCancel.onClick {
      dismiss()
    }

    wxLayout?.onClick {
      shareInfo.setChannel("wx")
      helper.share(shareInfo, WxDismissListener(this@SharePanel))
    }

    wxGroupLayout?.onClick {
      shareInfo.setChannel("wx_group")
      helper.share(shareInfo, WxGroupDismissListener(this@SharePanel))
    }

    wbLayout?.onClick {
      shareInfo.setChannel("weibo")
      helper.share(shareInfo, WeiboDismissListener(this@SharePanel))
    }

    val builder = TipDialogNew.Builder(activity)
    builder.setTitle(activity.getString(R.string.share_dialog_title))
      .setCustomView(customView)
      .setCancelable(true)
    dialog = builder.create()
  }

  /**
   * Hands a caller's listener to the helper, apart from the dismiss listener each click passes.
   */
  fun setListener(listener: ShareHelper.ShareHelperListener) {
    helper.addShareListener(listener)
  }

  fun dispatchIntent(intent: Intent?) {
    helper.handleNewIntent(intent)

  }


  fun show(shareInfo: ShareInfo) {
    this.shareInfo = shareInfo
    // Calling show while visible only swaps the ShareInfo without reopening the dialog.
    if (!dialog.isShowing) {
      dialog.show()
    }
  }

  fun dismiss() {
    // The guard lets cancel and finish listeners call this repeatedly without error.
    if (dialog.isShowing) {
      dialog.dismiss()
    }
  }



}
