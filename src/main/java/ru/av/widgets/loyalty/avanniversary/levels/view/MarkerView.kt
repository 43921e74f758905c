/*
 * Holds a single text label whose content can be set in XML through the markerText attribute;
 * without that attribute the layout's own text stays.
 */
package ru.av.widgets.loyalty.avanniversary.levels.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import ru.av.vkusomania.R

class MarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {

    init {
        // With attachToRoot false, inflate returns the layout's own root, which is then added by
        // hand and searched for the text view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_marker, this, false)
        addView(view)

        val textViewMarkerText = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewMarkerText) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textViewMarkerText),
            )
        context.obtainStyledAttributes(
            attrs,
            R.styleable.MarkerView,
            0,
            0,
        ).apply {
            if (hasValue(R.styleable.MarkerView_markerText)) {
                // orEmpty turns a null string into an empty one.
                textViewMarkerText.text = getString(R.styleable.MarkerView_markerText).orEmpty()
            }
        }.recycle()
    }
}
