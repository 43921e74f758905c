/*
 * Inflates the progress loader layout into this frame, using the white large loader style as its
 * default style resource.
 */
package ru.av.widgets.progressbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ru.av.vkusomania.R

class AVProgressbar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(
    context,
    attrs,
    0,
    R.style.Theme_DesignSystem_ProgressLoader_White_Large
) {

    init {
        View.inflate(context, R.layout.layout_progressbar, this)
    }
}
