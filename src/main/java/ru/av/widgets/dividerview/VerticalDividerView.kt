/*
 * Inflates the vertical divider layout into this frame and throws at construction if the inflated
 * layout has no child with the vertical divider ID, so a broken layout fails as soon as the view
 * is created.
 */
package ru.av.widgets.dividerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import ru.av.vkusomania.R

/**
 * Вертикальный разделитель.
 */
class VerticalDividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_vertical_divider, this)
        // the inflated layout must contain the divider view
        if (ViewBindings.findChildViewById<android.view.View>(this, R.id.verticalDividerView) == null) {
            // The resource name in the message tells which ID was missing.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.verticalDividerView))
        }
    }
}
