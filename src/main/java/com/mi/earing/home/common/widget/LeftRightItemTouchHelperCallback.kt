/*
 * Handles horizontal swipes on RecyclerView rows. A rightward pull is drawn with damping and never
 * completes. Past 100 dp it arms a left action, which clearView runs when the finger lifts, the
 * first time behind a guide dialog. A leftward pull past 100 dp arms the right action: until the
 * removal guide has been shown it acts the same way and opens a confirm dialog, and after that its
 * thresholds fall back to the framework defaults, with a completed START swipe going through
 * onSwiped to onRightSwipe. onChildDraw records dX in mDx for the threshold methods and sets the
 * arm flags that clearView reads.
 */
package com.mi.earing.home.common.widget

import android.content.Context
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.Gravity
import android.view.View
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.widget.CustomTipDialog as TipDialog

abstract class LeftRightItemTouchHelperCallback(
        var context: Context) : ItemTouchHelper.Callback(), FmItemTouchHelperSubCallBack {

    /**
     * 代表着触发的滑动的距离
     */
    private var mDx: Float = 0.toFloat()

    /**
     * Every move is refused, and with drag flags of 0 the rows are never reordered.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Logger.d(TAG, "onSwiped() : viewHolder =$viewHolder| direction =$direction")
        // Only START swipes reach onRightSwipe; a completed swipe in any other direction is only
        // logged.
        if (direction == ItemTouchHelper.START) {
            onRightSwipe(viewHolder)
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        Logger.d(TAG, "getMovementFlags() : recyclerView =$recyclerView| viewHolder =$viewHolder")
        return ItemTouchHelper.Callback.makeMovementFlags(0, supperSwipeFlags(viewHolder))
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        mDx = dX
        // 100 dp in pixels (e.g. 300 px at density 3), used both as the arming distance and as the
        // damping scale in factX.
        val distance = DensityUtils.dp2px(100f)
        var tempDX = dX
        // Arming holds for the rest of the gesture: pulling back under 100 dp keeps the flag set,
        // and only crossing to the other side flips it.
        if (mDx > distance) {
            mCanLeftOnclick = true
            mCanRightOnclick = false
        } else if (mDx < -distance) {
            mCanLeftOnclick = false
            mCanRightOnclick = true
        }
        // Rightward pulls are always damped, leftward ones only while the removal guide is
        // pending; the sign is mirrored so factX always gets a non-negative distance.
        if (mDx >= 0) {
            tempDX = factX(dX, distance)
        } else if (PreferenceHelper.getBoolean("is_guide_right", true)) {
            tempDX = -factX(-dX, distance)
        }
        // Only the drawn offset is damped; mDx and the arming above use the raw finger dX.
        super.onChildDraw(c, recyclerView, viewHolder, tempDX, dY, actionState, isCurrentlyActive)
        Logger.d(TAG, "onChildDraw dX=$dX    ,tempDX=$tempDX")
        Logger.d(TAG, "onChildDraw() : c =$c| recyclerView =$recyclerView| viewHolder =$viewHolder| tempDX =$tempDX| dY =$dY| actionState =$actionState| isCurrentlyActive =$isCurrentlyActive")
    }

    override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        Logger.d(TAG, "onChildDrawOver() : c =$c| recyclerView =$recyclerView| viewHolder =$viewHolder| dX =$dX| dY =$dY| actionState =$actionState| isCurrentlyActive =$isCurrentlyActive")
    }

    /**
     * 因为阻尼效果，实际距离小于手指滑动距离
     */
    private fun factX(fingerDistance: Float, distance: Int): Float {
        // Up to half of distance the row follows the finger exactly; beyond that the excess goes
        // through factLogX, so the total stays below 1.5 × distance.
        val half: Float = 0.5f * distance
        if (fingerDistance <= half) {
            return fingerDistance
        }
        // With distance 300, a finger at 420 gives an excess of 270 and a deta of about 239, so
        // the row is drawn at about 389.
        val deta = factLogX(fingerDistance - half, distance)
        return half + deta
    }

    /**
     * 超出一半后的响应函数
     */
    private fun factLogX(fingerDistance: Float, distance: Int): Float {
        // Computes distance × (1 − 2^(x·ln0.1 / (0.9·distance))), which starts at 0 with a slope
        // of about 1.77 and approaches distance; zero or negative input is returned unchanged.
        var result = fingerDistance.toDouble()
        if (result > 0) {
            val imag = 0.9 * distance.toDouble()
            result = distance.toDouble() * (1 - Math.pow(2.toDouble(), result * LOG_OF_TENTH / imag))
        }
        return result.toFloat()
    }

    /**
     * 新手指引：添加到播放列表前的提示框
     */
    override fun onLeftTip(viewHolder: RecyclerView.ViewHolder?) {
        // Declared before the builder so the button lambdas can capture it; it is assigned before
        // show(), so it is set when a button is pressed.
        var dialog: TipDialog? = null
        dialog = TipDialog.Builder(context).run {
            setTitle(context.getString(R.string.guide_add_after_title))
            setMessage(context.getString(R.string.tip_guide_add_list))
            setGravity2(Gravity.CENTER)
            setRightButton(R.string.cancel, View.OnClickListener {
                dialog?.dismiss()
            })
            setLeftButton(R.string.ok,  View.OnClickListener {
                dialog?.dismiss()
                onLeftClick(viewHolder)
            })
            create()
        }
        dialog?.show()
    }

    /**
     * 新手指引：移除前的提示框
     */
    override fun onRightTip(viewHolder: RecyclerView.ViewHolder?) {

        var dialog: TipDialog? = null
        dialog = TipDialog.Builder(context).run {
            setTitle(context.getString(R.string.remove_warning_title))
            setMessage(context.getString(R.string.remove_warning))
            setGravity2(Gravity.CENTER)
            setRightButton(R.string.cancel, View.OnClickListener {
                dialog?.dismiss()
            })
            setLeftButton(R.string.ok, View.OnClickListener {
                dialog?.dismiss()
                // Confirming calls onRightSwipe directly, because while the guide is pending the
                // leftward swipe itself cannot complete.
                onRightSwipe(viewHolder)
            })
            create()
        }
        dialog?.show()
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        val bool = PreferenceHelper.getBoolean("is_guide_right", true)
        Logger.i(TAG, "getSwipeEscapeVelocity() : defaultValue =" + defaultValue + " bool=" + bool)
        // Rightward pulls, and leftward pulls while the removal guide is pending, return Float.MAX_VALUE.
        // Only later leftward pulls use the framework default.
        if (mDx >= 0) {
            return Float.MAX_VALUE
        } else if (mDx < 0) {
            if (bool) {
                return Float.MAX_VALUE
            } else {
                return super.getSwipeEscapeVelocity(defaultValue)
            }
        } else {
            return super.getSwipeEscapeVelocity(defaultValue)
        }
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        val bool = PreferenceHelper.getBoolean("is_guide_right", true)
        Logger.i(TAG, "getSwipeVelocityThreshold() : defaultValue =" + defaultValue + "  bool=" + bool)
        // Same rule as getSwipeEscapeVelocity: with Float.MAX_VALUE no fling counts as a swipe.
        if (mDx >= 0) {
            return Float.MAX_VALUE
        } else if (mDx < 0) {
            if (bool) {
                return Float.MAX_VALUE
            } else {
                return super.getSwipeVelocityThreshold(defaultValue)
            }
        } else {
            return super.getSwipeVelocityThreshold(defaultValue)
        }
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        val bool = PreferenceHelper.getBoolean("is_guide_right", true)
        Logger.i(TAG, "getSwipeThreshold() : viewHolder =" + viewHolder + "  bool=" + bool)
        // A threshold of Float.MAX_VALUE means no drag distance completes the swipe, so the row
        // springs back and clearView decides what happens.
        if (mDx >= 0) {
            return Float.MAX_VALUE
        } else if (mDx < 0) {
            if (bool) {
                return Float.MAX_VALUE
            } else {
                return super.getSwipeThreshold(viewHolder)
            }
        } else {
            return super.getSwipeThreshold(viewHolder)
        }

    }

    /**
     * 控件滑动结束后，复原
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        Logger.d(TAG, "clearView() : recyclerView =$recyclerView| viewHolder =$viewHolder")
        // The add guide appears only on the first armed rightward release, because the preference
        // is written false right after; every later release calls onLeftClick directly.
        if (mCanLeftOnclick) {
            if (PreferenceHelper.getBoolean("is_guide_add_after_play", true)) {
                //新手指引，添加到播放列表
                onLeftTip(viewHolder)

            } else {
                onLeftClick(viewHolder)
            }
            PreferenceHelper.putBoolean("is_guide_add_after_play", false)
            mCanLeftOnclick = false
        } else if (mCanRightOnclick) {
            // Once the removal guide has been shown, an armed leftward release does nothing here,
            // and removal then comes only from a completed swipe.
            mCanRightOnclick = false
            if (PreferenceHelper.getBoolean("is_guide_right", true)) {
                //新手指引，在移除列表
                onRightTip(viewHolder)

            }
            // Writing false also switches leftward pulls in onChildDraw and in the threshold
            // methods to undamped, default behaviour.
            PreferenceHelper.putBoolean("is_guide_right", false)
        }
        super.clearView(recyclerView, viewHolder)
    }

    companion object {

        const val TAG = "LeftRightItemTouchHelperCallback"
        /**
         * ln(0.1), about −2.303, used as the exponent scale in factLogX.
         */
        private val LOG_OF_TENTH = Math.log(0.1)
    }

    /**
     * Set in onChildDraw once a pull passes 100 dp and cleared in clearView; setting one clears
     * the other.
     */
    private var mCanLeftOnclick = false
    private var mCanRightOnclick = false

}
