package imaging

import androidx.recyclerview.widget.PagerSnapHelper
import app.carousel.ListenableSnapHelper

/** Makes the carousels' snap helper: one item a page, telling its listeners the item it snapped to. */
object SnapHelperFactory {
    fun create(): ListenableSnapHelper = ListenableSnapHelper(PagerSnapHelper())
}
