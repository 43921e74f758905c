// Stand-in: the tree imports this from android.graphics.scale, which no platform or library serves; the
// values that its callers name.
package android.graphics.scale

/** How a loaded image fills its view. */
enum class ImageScaleType {
    CENTER_CROP,
    CENTER_INSIDE,
    CIRCLE_CROP,
    FIT_CENTER,
    FOCUS_CENTER,
    FULL_WIDTH_CENTER_CROP,
}
