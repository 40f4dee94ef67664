/*
 * Shows a popup with a topic's cover image and a close button from the dialog_topic layout. The
 * constructor inflates the layout, sizes the image container from the screen width, loads
 * popup_cover through Glide and wires the clicks, and show() then resizes the window. Tapping the
 * cover posts an AudioIdEvent with topic_id, records a stat event and dismisses. Tapping the
 * cancel image only dismisses, and touches outside the dialog do not close it.
 */
package com.mi.earing.home.common.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.AudioIdEvent
import com.mi.earing.home.container.data.Topic
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.onClick

public class TopicDialog(context: Context, themeResId: Int, topic : Topic) : Dialog(context, themeResId) {

    private val topicImageView: ImageView
    private val cancelImageView: ImageView
    private val topicDialogLayout: RelativeLayout
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_topic, null)
        topicImageView = view.findViewById(R.id.iv_topic) as ImageView
        cancelImageView = view.findViewById(R.id.iv_cancel) as ImageView
        topicDialogLayout = view.findViewById(R.id.layout_topic_dialog) as RelativeLayout

        var params = topicDialogLayout.getLayoutParams()
        // Width is the screen width less 62 dp, and the height keeps a 298:218 ratio: a width of
        // 596 px gives 596 * 218 / 298 = 436 px, truncated by toInt.
        params.width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(62f)
        params.height = (params.width * 218f / 298f).toInt()

        //设置图片
        val placeholderResourceId = 0xFFE3E3E4.toInt()
        // CenterCrop runs before the 10 dp rounded corners, so the corners are cut on the cropped
        // image. The same solid colour shows while the image loads and if loading fails.
        GlideUtils.getRetriever(context)
                .load(topic.popup_cover)
                .placeholder(ColorDrawable(placeholderResourceId))
                .error(ColorDrawable(placeholderResourceId))
                .transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp2px(10f), 0)))
                .into(topicImageView)


        topicImageView.onClick {
            EventPoster.post(AudioIdEvent(topic.topic_id))
            StatManager.trackEvent(StatEvent.POP_UP_AND_CLICK)
            dismiss()
        }

        cancelImageView.onClick {
            dismiss()
        }

        setCanceledOnTouchOutside(false)
        addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    public override fun show() {
        val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window?.getAttributes())
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        // Size and gravity are set on a copy of the window attributes and applied only after
        // super.show(), so the shown window is full width, as tall as its content and centred.
        super.show()
        window?.setAttributes(layoutParams)
    }
}
