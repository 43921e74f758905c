package snaphelper

import androidx.recyclerview.widget.PagerSnapHelper
import app.carousel.ListenableSnapHelper

/** The picker parts' snap helper: one row at a time, telling its listeners the row it snapped to. */
object SnapHelperFactory {
    fun create(): ListenableSnapHelper = ListenableSnapHelper(PagerSnapHelper())
}
