package bottomsheet

import androidx.annotation.StyleRes

/** How a BaseBottomSheetDialog shows its screen (AppRouter's BottomSheet launch option sets it). */
class BottomSheetConfig {
    @StyleRes
    var styleRes: Int? = null
    var isFullScreen: Boolean = false
    var hasSwiper: Boolean = true
    var isCancelable: Boolean = true
    var swipeEnabled: Boolean = true

    /** The same setting as [isFullScreen] under the name that the effect handlers use. */
    var fullScreen: Boolean
        @JvmName("getFullScreenAlias") get() = isFullScreen
        @JvmName("setFullScreenAlias") set(value) {
            isFullScreen = value
        }
}
