/*
 * Shows a bottom sheet of sleep-timer options taken from SleepTimer and reports the chosen value
 * to a registered listener. The constructor inflates the layout once and wires the cancel button.
 * Each show() rebuilds the rows from SleepTimer's current options and saved timer before
 * displaying, so the highlighted row follows the latest saved value. Tapping a row passes its raw
 * value to the listener and closes the sheet.
 */
package com.mi.earing.ui.dialog

import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.player.manager.SleepTimer
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

class AutoOffDialog {


    private var dialog: BottomSheetDialog
    val context:Context
    private var layoutInflater: LayoutInflater
    private var rootView:View
    /**
     * When unset, tapping a row still closes the sheet but reports nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null
    private var listLayout: LinearLayout

    constructor(context: Context) {
        this.context = context
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        this.layoutInflater = LayoutInflater.from(context)
        rootView = layoutInflater.inflate(R.layout.dialog_auto_off_layout, null)
        listLayout = rootView.findViewById(R.id.list_layout)

        // rootView gets a parent only once setContentView attaches it, so this call must come
        // before the parent's background is cleared.
        dialog.setContentView(rootView)
        (rootView.parent as ViewGroup).backgroundResource = android.R.color.transparent
        val cancelBtn: TextView = rootView.findViewById(R.id.cancel_btn)
        cancelBtn.onClick { dialog.dismiss() }
    }

    fun dismiss() { if (dialog.isShowing) dialog.dismiss() }

    fun show(){
        if (!dialog.isShowing){
            // Rows are rebuilt before every show so the selected mark matches the saved timer at
            // that moment.
            updateListView()
            dialog.show()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(time:Int)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener){
        this.onItemClickListener = itemClickListener
    }

    private fun updateListView(){

        // Clears rows from earlier shows; without it each show would add a second copy of the
        // list.
        listLayout.removeAllViews()

        val list = SleepTimer.getOptions()
        val currentAutoOffTime = SleepTimer.getSavedTimer()

        if (list.isNotEmpty()) {
            for (time in list) {
                val view = layoutInflater.inflate(R.layout.item_auto_off, null)
                // Each row is a fixed 150 pixels tall and spans the full width.
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150)
                view.layoutParams = params
                val contentView: TextView = view.findViewById(R.id.content)
                // The values -1 and -2 get fixed labels; any other value fills the item template,
                // so 30 produces the content string formatted with 30.
                when (time) {
                    -1 ->  contentView.text =  context.resources.getString(R.string.audio_play_auto_off_item_close)
                    -2 -> contentView.text = context.resources.getString(R.string.audio_play_auto_off_finish_current)
                    else -> {
                        contentView.text =  context.resources.getString(R.string.audio_play_auto_off_item_content, time)

                    }
                }

                // the "close" entry (-1) is never shown as selected
                if (time != -1 && time == currentAutoOffTime){
                    val selectedImg: ImageView = view.findViewById(R.id.selected_img)
                    selectedImg.visibility = View.VISIBLE
                    contentView.textColor = ContextCompat.getColor(context.applicationContext, R.color.audio_play_seek_color)
                }

                // The listener gets the row's value unchanged, including -1 or -2.
                view.onClick {
                    onItemClickListener?.onItemClick(time)
                    dialog.dismiss()
                }

                listLayout.addView(view)
            }
        }
    }

}
