// Stand-in: the image loader's scale types, which the code names under android.graphics.scale
// (not a platform API); only the values the code uses.
package android.graphics.scale

/** How a loaded image is fitted to its view. */
enum class ImageScaleType {
    CENTER_CROP,
    CENTER_INSIDE,
    CIRCLE_CROP,
    FIT_CENTER,
    FOCUS_CENTER,
    FULL_WIDTH_CENTER_CROP,
}
