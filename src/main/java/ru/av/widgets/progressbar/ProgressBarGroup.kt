/*
 * Lays out a horizontal set of equal-width progress bars whose count is set through groupSize.
 * Both colors are read once from XML attributes in init. Because groupSize is a plain property,
 * the bars are built only after construction, and always with those colors.
 */
package ru.av.widgets.progressbar

import analytics.ImageLoader2
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import ru.av.vkusomania.R
import widgets.Styleables

/**
 * Группа прогресс баров
 */
class ProgressBarGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var progressColor: Int = ContextCompat.getColor(context, R.color.white_100)
    private var backgroundColor: Int = ContextCompat.getColor(context, R.color.white_48)
    /**
     * Количество баров в группе
     */
    var groupSize: Int = 0
        set(value) {
            field = value
            removeAllViews()
            // Zero or a negative size leaves the group empty, since the old bars are already
            // removed.
            if (groupSize > 0) {
                val progressBars = arrayListOf<View>()
                for (i in 0 until groupSize) {
                    progressBars.add(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                        setBackgroundColor(this@ProgressBarGroup.backgroundColor)
                        isIndeterminate = false
                        ImageLoader2.setDrawableTint(progressDrawable, this@ProgressBarGroup.progressColor)
                        // Width 0 with weight 1 splits the available width equally among all bars.
                        layoutParams = LayoutParams(
                            0,
                            resources.getDimensionPixelSize(R.dimen.progress_bar_width),
                            1f
                        ).apply {
                            // Every bar, the first included, gets the same left margin.
                            setMargins(resources.getDimensionPixelSize(R.dimen.spacings_4), 0, 0, 0)
                        }
                    })
                }
                progressBars.forEach(::addView)
            }
        }

    init {
        // Обработка аттрибутов
        context.obtainStyledAttributes(attrs, Styleables.ProgressBarGroup, 0, 0).run {
            // Index 1 holds the progress color and index 0 the background color. An attribute that
            // is absent keeps the resource default set above.
            progressColor = getColor(
                1,
                progressColor
            )
            backgroundColor = getColor(
                0,
                backgroundColor
            )
            recycle()
        }
    }

}
