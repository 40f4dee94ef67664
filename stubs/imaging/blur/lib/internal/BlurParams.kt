// Stand-in for the image blur library the player cover uses (imaging.blur, not served): blurs on the
// platform through the Blurry stand-in's blur.
package imaging.blur.lib.internal

/** How to blur: the size to draw at, the blur radius and the down-sampling factor. */
class BlurParams {
    var width = 0
    var height = 0
    var radius = 25
    var sampling = 1
}
