/*
 * Finishes a text expand or collapse step as a no-argument function. Mode 0 marks the
 * ExpandableTextView collapsed and restores collapsedMaxLines. Any other mode removes the height
 * limits and marks it expanded. Both branches clear isAnimating and set the height back to -2,
 * which is wrap content.
 */
package app.animation3

import ru.av.core.widgets.expandable.ExpandableTextView

class TextCollapseAction(
    private val textView: ExpandableTextView,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                textView.setExpanded(false)
                textView.isAnimating = false
                textView.setMaxLines(textView.collapsedMaxLines)
                val layoutParams = textView.layoutParams
                layoutParams.height = -2
                // Reassigning layoutParams, rather than only changing them, makes the view request
                // a new layout.
                textView.layoutParams = layoutParams
                val callback = textView.onViewExpandListener
            }
            else -> {
                textView.setMaxHeight(Int.MAX_VALUE)
                textView.setMinHeight(0)
                val layoutParams2 = textView.layoutParams
                layoutParams2.height = -2
                textView.layoutParams = layoutParams2
                textView.setExpanded(true)
                textView.isAnimating = false
                var callback = textView.onViewExpandListener
                callback = textView.onViewExpandListener
            }
        }
    }
}
