/*
 * Shows a full-width action sheet at the bottom of the screen for one work item, with rows for
 * rewrite, share, complaint, delete and cancel. Each constructor stores the item data and then
 * calls initViews, which inflates the layout, binds the views and calls setupButtons; that method
 * hides rows according to the stored flags and attaches click handlers. Rewrite and complaint post
 * events through EventPoster, share opens a SharePanel on the activity, and delete calls
 * MineViewModule on the io() scheduler. Builder creates the dialog with the R.style.Dialog theme
 * and sets its cancel behaviour.
 */
package com.mi.earing.dialog

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.AlbumTitleHolder
import com.mi.earing.event.UpdateAudioHolder
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.player.PlayInfo
import com.mi.earing.share.SharePanel
import com.mi.earing.share.converter.ShareDataConverter
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.upload.data.CustomUpdateInfo
import com.mi.earing.upload.data.UpdateAudioInfo
import com.mi.earing.util2.TimeUtil
import com.mi.earing.viewmodel.StatViewModel
import org.jetbrains.anko.onClick

class MineItemDialog : Dialog {

    /**
     * Kept so initViews can get the layout inflater and build MineViewModule.
     */
    private val context : Context
    private var isSound : Boolean = true
    private var itemId : Int = 0
    private var item : MineWorkDetail? = null
    private var activity : FragmentActivity? = null
    private var status : String? = ""
    private var isMine : Boolean = true
    /**
     * A value of 1 selects the liked-item layout in setupButtons; any other value is handled like
     * an owned item.
     */
    private var isMineLike : Int = 0
    private lateinit var mineViewModule : MineViewModule
    /**
     * Created on the first share and reused for every later share from this dialog.
     */
    private var shareDialog: SharePanel? = null

    private lateinit var ivRewrite : ImageView
    private lateinit var ivShare : ImageView
    private lateinit var ivDelete : ImageView
    private lateinit var tvRewrite : TextView
    private lateinit var tvShare : TextView
    private lateinit var tvDelete: TextView
    private lateinit var cancelButton : Button
    private lateinit var rlRewrite : RelativeLayout
    private lateinit var rlShare : RelativeLayout
    private lateinit var rlDelete : RelativeLayout
    private lateinit var rlComplaint : RelativeLayout
    private lateinit var dividerTop : View
    private lateinit var dividerShare : View
    private lateinit var dividerDelete : View
    private lateinit var dividerComplaint : View

    /**
     * Copies the current window attributes and overrides size and gravity, so the sheet fills the
     * width and sits on the bottom edge; the attributes are set again after super.show().
     */
    override fun show() {
        val lp = WindowManager.LayoutParams()
        val dialogWindow = window
        lp.copyFrom(dialogWindow?.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM
        super.show()
        window?.attributes = lp
    }

    /**
     * Leaves item and activity null and keeps the defaults (status "", isMine true, isMineLike 0),
     * so setupButtons shows rewrite, share and delete and hides complaint.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        initViews()
    }

    constructor(
        context: Context,
        isSound: Boolean,
        itemId: Int,
        item: MineWorkDetail,
        activity: FragmentActivity,
        status: String?,
        isMine: Boolean,
        isMineLike: Int,
        themeResId: Int
    ) : super(context, themeResId) {
        // All fields must be set before initViews, because setupButtons reads status, isMine,
        // isMineLike and item while the constructor is still running.
        this.context = context
        this.activity = activity
        this.itemId = itemId
        this.item = item
        this.isSound = isSound
        this.status = status
        this.isMine = isMine
        this.isMineLike = isMineLike
        initViews()
    }

    /**
     * Each rule only hides rows, so the rules add up. Example: isMine true, isMineLike 1, status
     * "reject" hides share, rewrite and delete, which leaves only complaint and cancel.
     */
    fun setupButtons(){
        if(StringUtils.isEqual(status, "reject")){
            rlShare.visibility = View.GONE
            dividerShare.visibility = View.GONE
        }

        if(!isMine){
            rlRewrite.visibility = View.GONE
            rlDelete.visibility = View.GONE
            dividerTop.visibility = View.GONE
            dividerDelete.visibility = View.GONE
        }else{
            if(isMineLike == 1){
                rlRewrite.visibility = View.GONE
                dividerTop.visibility = View.GONE
                rlDelete.visibility = View.GONE
                dividerDelete.visibility = View.GONE
            }else{
                dividerComplaint.visibility = View.GONE
                rlComplaint.visibility = View.GONE
            }
        }

        // A failed item loses share and delete whatever the ownership flags are; rewrite stays
        // visible for an owned item that is not liked.
        if(item?.status=="fail"){
            rlShare.visibility = View.GONE
            dividerShare.visibility = View.GONE
            rlDelete.visibility = View.GONE
            dividerDelete.visibility = View.GONE
        }

        // Posts an UpdateAudioHolder built from the item. The duration text is converted to
        // seconds, and the last flag is true only when topic_id is 0. A null desc becomes the
        // string "null" through toString().
        rlRewrite.onClick {
            EventPoster.post(UpdateAudioHolder(
                UpdateAudioInfo(
                    customUpdateInfo = CustomUpdateInfo(
                        itemId,
                        item!!.cat_id,
                        item!!.status,
                        item!!.name,
                        item?.desc.toString(),
                        TimeUtil.durationToSeconds(item?.duration.toString()),
                        item!!.md5,
                            true,
                            item!!.topic_id == 0
                    ),
                    coverUri = Uri.parse(item!!.cover),
                    path = item!!.url
                    )
            ))
            dismiss()
        }
        rlShare.onClick {
            shareDetail(item!!)
            dismiss()
        }
        rlComplaint.onClick {
            // item?.id.toString() gives "null" when id or item is null, and the name is handled
            // the same way.
            EventPoster.post(AlbumTitleHolder(item?.id.toString(), item?.name.toString()))
            dismiss()
        }
        // This handler does not dismiss the dialog; it passes the dialog to both the success and
        // error callbacks.
        rlDelete.onClick {
            mineViewModule.deleteItem2(itemId, item?.status.toString())
                .compose(io())
                .subscribe(
                    MineDeleteCallback(this),
                    MineErrorCallback(this)
                )
        }
        cancelButton.onClick {
            dismiss()
        }
    }

    /**
     * Inflates the layout with no parent and then adds it as content at full width and wrapped
     * height.
     */
    fun initViews(){
        var v = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.mine_item_dialog, null)
        ivRewrite = v.findViewById(R.id.iv_rewrite)
        ivShare = v.findViewById(R.id.iv_share)
        ivDelete = v.findViewById(R.id.iv_delete)
        tvRewrite = v.findViewById(R.id.tv_rewrite)
        tvShare = v.findViewById(R.id.tv_share)
        tvDelete = v.findViewById(R.id.tv_delete)
        cancelButton = v.findViewById(R.id.bt_cancel)
        rlRewrite = v.findViewById(R.id.ll_rewrite)
        rlShare = v.findViewById(R.id.ll_share)
        rlDelete = v.findViewById(R.id.ll_delete)
        rlComplaint = v.findViewById(R.id.ll_complaint)
        dividerTop = v.findViewById(R.id.view1)
        dividerShare = v.findViewById(R.id.view2)
        dividerDelete = v.findViewById(R.id.view3)
        dividerComplaint = v.findViewById(R.id.view4)
        mineViewModule = MineViewModule(context)
        // Runs before the view is added; it only changes visibility and sets listeners.
        setupButtons()
        addContentView(v, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }


    /**
     * The optional arguments match the defaults of the secondary constructor.
     */
    class Builder(
        private val context: Context,
        private val isSound : Boolean,
        private val itemId : Int,
        private val item : MineWorkDetail,
        private val activity : FragmentActivity,
        private val status : String? = "",
        private val isMine : Boolean = true,
        private val isMineLike : Int = 0
    ) {
        /**
         * Nothing changes this value, so every built dialog can be cancelled with back and by
         * touching outside it.
         */
        private var cancelable = true


        fun build(): MineItemDialog {
            val dialog = MineItemDialog(context, isSound, itemId, item, activity,status,isMine,isMineLike, R.style.Dialog)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)

            return dialog
        }
    }

    companion object {
        private val TAG = "MineItemDialog"
    }

    /**
     * Only id, name and cover are copied into the PlayInfo that is sent to the share converter.
     */
    private fun shareDetail(detail: MineWorkDetail) {
        val info = PlayInfo()
        info.id = detail.id.toString()
        info.name = detail.name
        info.cover = detail.cover

        // When activity is null, as with the single-argument constructor, nothing is shared or
        // reported.
        activity?.let{act ->
            val test = ShareDataConverter.fromPlayInfo(info)
            if (shareDialog == null) {
                shareDialog = SharePanel(act)
            }
            shareDialog!!.show(test)
            // The share is reported as "audio" with the item id, and then the forward-button click
            // is tracked.
            StatViewModel.reportShare("audio", info.id)

            StatManager.trackEvent(StatEvent.FORWARD_BUTTON_CLICK, "我的")
        }
    }
}
