// Stand-in for the image blur library the player cover uses (imaging.blur, not served): blurs on the
// platform through the Blurry stand-in's blur.
package imaging.blur.lib.internal

import android.content.Context
import android.graphics.Bitmap
import jp.wasabeef.blurry.internal.Blur
import jp.wasabeef.blurry.internal.BlurFactor

/** Blurs a bitmap on the platform (through Blurry's blur). */
object BitmapBlur {
    @JvmStatic
    fun blur(context: Context?, source: Bitmap, params: BlurParams): Bitmap? {
        val factor = BlurFactor()
        factor.width = params.width
        factor.height = params.height
        factor.radius = params.radius
        factor.sampling = params.sampling
        return Blur.of(context, source, factor)
    }
}
