/*
 * Builds a collect or praise toggle: an icon with a small count label near its top-right corner,
 * hosted in a RelativeLayout. createView must run first, because it creates the views that every
 * other method updates through null-safe calls, so earlier calls only change fields. A click reads
 * the collected flag and calls onHide or onShow. The shown state then changes through
 * setCollected, which moves the count by one, or updateCollectState, which takes an absolute
 * count.
 */
package com.mi.earing.collection

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.widget.CollectCallback
import com.mi.earing.ui.widget.VisibilityListener
import com.mi.earing.ui.widget.ViewFactory
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

/**
 * unpointedIconRes defaults to the iconRes passed at construction, and later changes to iconRes do
 * not carry over to it.
 */
abstract class FavorToggleView(open var iconRes: Int = R.drawable.ic_detail_unpoint,
                      var pointedIconRes: Int = R.drawable.ic_detail_pointed,
                      var unpointedIconRes: Int = iconRes) : ViewFactory<View>(), VisibilityListener,
        CollectCallback {

  private var icon: ImageView? = null
  private var countView: TextView? = null

  private var container: RelativeLayout? = null

  var collectCount: Int = 0
  private var collected = false
    get() = field

  /**
   * Switches the icons to the detail set and the messages to praise wording; the current image
   * stays until the next state update, and the count is shown only if createView has already run.
   */
  fun applyDetailPraiseStyle() {
    this.iconRes = R.drawable.ic_detail_unpoint
    this.pointedIconRes = R.drawable.ic_detail_pointed
    this.unpointedIconRes = R.drawable.ic_detail_unpoint
    this.countView?.visibility = View.VISIBLE
    this.collectSuccessRes = R.string.praise_success
    this.collectFailRes = R.string.praise_failed
    this.unCollectSuccessRes = R.string.un_praise_success
    this.unCollectFailRes = R.string.un_praise_failed
  }
  fun applyPraiseStyle() {
    this.iconRes = R.drawable.ic_praise_normal
    this.pointedIconRes = R.drawable.ic_praise_pressed
    this.unpointedIconRes = R.drawable.ic_praise_normal
    this.countView?.visibility = View.VISIBLE
    this.collectSuccessRes = R.string.praise_success
    this.collectFailRes = R.string.praise_failed
    this.unCollectSuccessRes = R.string.un_praise_success
    this.unCollectFailRes = R.string.un_praise_failed
  }

  /**
   * Each call moves the count by one whatever the previous state was: with a count of 5, true
   * shows 6 and a following false shows 5 again.
   */
  override fun setCollected(collected: Boolean) {
    this.collected = collected
    if (collected) {
      icon?.setImageResource(pointedIconRes)
      icon?.contentDescription = MainApp.instance.resources.getString(R.string.delete_collect)
      updateCountText(++collectCount)
    } else {
      icon?.setImageResource(unpointedIconRes)
      icon?.contentDescription = MainApp.instance.resources.getString(R.string.favor)
      updateCountText(--collectCount)
    }
  }

  fun getContentView(): View? {
    return container
  }

  /**
   * The container is 7dp wider than the square icon, whose side is the title bar height, which
   * leaves room for the count label at the top right beside the left-aligned icon.
   */
  override fun createView(context: Context, parent: ViewGroup): View {
    container = RelativeLayout(context)
    val ll_params = LinearLayout.LayoutParams(
        DensityUtils.dp(7f) + context.resources.getDimension(R.dimen.title_bar_height).toInt(),
        context.resources.getDimension(R.dimen.title_bar_height).toInt())
    container!!.layoutParams = ll_params
    val iv = ImageView(context)
    iv.scaleType = ImageView.ScaleType.FIT_XY
    // iconRes is read only here, so it must be set before createView to affect the first image.
    iv.setImageResource(iconRes)
    iv.contentDescription = context.resources.getString(R.string.favor)
    // Clicking toggles the collected state
    iv.onClick {
      StatManager.trackEvent(StatEvent.THUMB_UP_BUTTON_CLICK, "播放器")
      // The branch reads the stored flag, which only setCollected and updateCollectState change.
      if (collected) {
        onHide()
      } else {
        onShow()
      }
    }
    icon = iv
    val params_icon = RelativeLayout.LayoutParams(context.resources.getDimension(
        R.dimen.title_bar_height).toInt(),
        context.resources.getDimension(R.dimen.title_bar_height).toInt())
    params_icon.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    container!!.addView(iv, params_icon)
    countView = TextView(context)
    val params_text = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    params_text.addRule(RelativeLayout.ALIGN_PARENT_TOP)
    params_text.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    params_text.topMargin = DensityUtils.dp(7f)
    params_text.rightMargin = DensityUtils.dp(5f)
    countView!!.layoutParams = params_text
    countView?.textSize = 10f
    countView?.textColor = ContextCompat.getColor(MainApp.instance, R.color.grey_b8b8b8)
    container!!.addView(countView)
    return container!!
  }
  /**
   * These message string ids default to collect wording, and both style methods replace them with
   * praise wording.
   */
  var collectSuccessRes = R.string.collect_success
  var collectFailRes = R.string.collect_failed
  var unCollectSuccessRes = R.string.un_collect_success
  var unCollectFailRes = R.string.un_collect_failed
  /**
   * Unlike setCollected, this sets the count to an absolute value: (false, 7) shows 7, and a null
   * count keeps the current value, so (true, null) with a count of 3 still shows 3.
   */
  fun updateCollectState(collected: Boolean, integer: Int?) {
    this.collected = collected
    if (collected) {
      icon?.setImageResource(pointedIconRes)
      icon?.contentDescription = MainApp.instance.resources.getString(R.string.delete_collect)
      if (integer != null) {
        collectCount = integer
      }
      updateCountText(collectCount)
    } else {
      icon?.setImageResource(unpointedIconRes)
      icon?.contentDescription = MainApp.instance.resources.getString(R.string.favor)
      if (integer != null) {
        collectCount = integer
      }
      updateCountText(collectCount)
    }
  }

  /**
   * Null leaves both the count and the label untouched; otherwise the value is stored and shown as
   * text.
   */
  private fun updateCountText(integer: Int?) {
    if (integer == null) {
      return
    }
    collectCount = integer
    countView?.text = collectCount.toString()

  }
}
