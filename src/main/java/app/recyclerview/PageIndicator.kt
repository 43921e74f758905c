package app.recyclerview

import androidx.recyclerview.widget.RecyclerView
import dotsindicator.DotIndicatorDecoration
import dotsindicator.DotsIndicator
import dotsindicator.LineIndicator
import dotsindicator.LineIndicatorDecoration
import indicator.IndicatorStyle

/** Draws a page indicator of the given style (dots or lines) under the list's items. */
fun RecyclerView.addPageIndicator(style: IndicatorStyle) {
    addItemDecoration(
        when (style) {
            is DotsIndicator -> DotIndicatorDecoration(style)
            else -> LineIndicatorDecoration(style as LineIndicator)
        }
    )
}
