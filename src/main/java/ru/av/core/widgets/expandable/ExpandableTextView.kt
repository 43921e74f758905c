package ru.av.core.widgets.expandable

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows its first [collapsedMaxLines] lines (the layout's maxLines) until it is expanded; the
 * animations that open and close it set [isAnimating] and end with [setExpanded].
 */
open class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** The lines shown while collapsed. */
    val collapsedMaxLines: Int = maxLines

    var isAnimating = false

    /** Told each time the view is set expanded (true) or collapsed (false). */
    var onViewExpandListener: ((Boolean) -> Unit)? = null

    private var expandedNow = false

    fun isExpanded() = expandedNow

    fun setExpanded(expanded: Boolean) {
        expandedNow = expanded
        onViewExpandListener?.invoke(expanded)
    }
}
