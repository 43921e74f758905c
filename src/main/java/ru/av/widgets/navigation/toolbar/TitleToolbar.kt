package ru.av.widgets.navigation.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

/** A bar with a back image on the left and a title; the image takes taps only while [imageLeftInteractionEnabled]. */
class TitleToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val imageLeft = ImageButton(context).apply { setImageResource(android.R.drawable.ic_media_previous) }
    private val titleText = TextView(context)

    init {
        addView(imageLeft)
        addView(titleText)
    }

    var title: CharSequence?
        get() = titleText.text
        set(value) { titleText.text = value }

    var imageLeftInteractionEnabled: Boolean
        get() = imageLeft.isEnabled
        set(value) { imageLeft.isEnabled = value }
}
