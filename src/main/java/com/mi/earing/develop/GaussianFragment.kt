/*
 * Developer screen for testing blur. It uses Glide to load one remote image into a cover view and
 * registers a GaussianBitmapListener holding the background view. Tapping the cover cycles the
 * background's alpha in tenths. transformNewNowPlayingBlur draws a bitmap scaled to 200x200 onto a
 * white 250x250 canvas and blurs it with Blurry's internal Blur.
 */
package com.mi.earing.develop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.BitmapUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.ui.fragment.BaseFragment
import jp.wasabeef.blurry.internal.Blur
import jp.wasabeef.blurry.internal.BlurFactor
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.onClick

class GaussianFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_develop_gaussian, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val coverIv = view.findViewById<ImageView>(R.id.iv_cover_1)
        val bgIv = view.findViewById<ImageView>(R.id.iv_cover_bg1)
        loadCoverAndBg(coverIv, bgIv)
    }

    private fun loadCoverAndBg(coverIv: ImageView, bgIv: ImageView) {
        coverIv.onClick {
            // Alpha is turned into a tenths index and advanced modulo 10. For example, 0.3 becomes
            // 0.4, and 0.9 wraps to 0.0.
            val alphaIndex = (bgIv.alpha * 10).toInt()
            val alpha = (alphaIndex + 1) % 10 / 10f
            Logger.log(TAG, "loadCoverAndBg alpha=$alpha")
            ToastUtils.show("alpha = $alpha")
            bgIv.alpha = alpha
        }
        val requestBuilder = GlideUtils.getRetriever(requireContext())
            .asBitmap()
            .load("http://imagev2.xmcdn.com/group32/M01/6E/90/wKgJUFn4EV_DiI8AAAEhxSLI2pw799.jpg!op_type=5&upload_type=album&device_type=ios&name=mobile_large&magick=png")

        // The cover goes through CenterCrop and then 30-px rounded corners with margin 0.
        // GaussianBitmapListener is given this fragment and bgIv.
        requestBuilder
            .placeholder(R.drawable.img_player_default)
            .error(R.drawable.img_player_nodata)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(30, 0)))
            .listener(GaussianBitmapListener(this, bgIv))
            .into(coverIv)

    }

    /**
     * Returns null when the fragment has no context. Otherwise it returns a new blurred bitmap and
     * does not recycle the input.
     */
    fun transformNewNowPlayingBlur(paramBitmap: Bitmap): Bitmap? {
        val ctx = context ?: return null
        val startTime = SystemClock.elapsedRealtime()
        val targetBitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)
        // The 200x200 copy leaves a 25 px white border on each side of the 250x250 target, since
        // (250 - 200) / 2 = 25.
        val blurInBitmap = BitmapUtils.scaleBitmap(paramBitmap, 200, 200, false)
        val canvas = Canvas(targetBitmap)
        // -1 is the ARGB int 0xFFFFFFFF, so the background is opaque white.
        canvas.drawColor(-1)
        canvas.drawBitmap(blurInBitmap, 25f, 25f, null)
        canvas.save()
        canvas.restore()
        // The starting radius is 250 / 16 = 15. Since 15 is not above 25, the loop below does not
        // run, and the blur uses radius 15 with sampling 1.
        var r = targetBitmap.width / 16
        var i = 1
        // Halve the radius and double the sampling until the radius is at most 25
        while (r > 25) {
            r /= 2
            i *= 2
        }
        Logger.log(TAG, "transformNewNowPlayingBlur r=$r i = $i")
        // Blur dimensions come from the 250x250 target, not the 200x200 scaled copy.
        val params = BlurFactor()
        params.width = targetBitmap.width
        params.height = targetBitmap.height
        params.radius = r
        params.sampling = i
        val blurOutBitmap = Blur.of(ctx, targetBitmap, params)
        // Both intermediate bitmaps are recycled only after Blur.of returns, and neither may be
        // drawn after this.
        targetBitmap?.recycle()
        blurInBitmap?.recycle()
        Logger.log(
            TAG,
            "transformNewNowPlayingBlur duration =" + (SystemClock.elapsedRealtime() - startTime)
        )
        return blurOutBitmap
    }

    companion object {
        private const val TAG = "GaussianFragment"
        /**
         * Factory with no arguments; the fragment needs no bundle.
         */
        fun newInstance() = GaussianFragment()
    }
}
