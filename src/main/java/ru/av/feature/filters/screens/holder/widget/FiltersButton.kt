/*
 * Draws the filter button from ViewFilterButtonBinding with an elevation taken from a dimension
 * resource, and shows the number of selected filters through setCount.
 */
package ru.av.feature.filters.screens.holder.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import ru.av.vkusomania.databinding.ViewFilterButtonBinding
import ru.av.vkusomania.R

/** Кнопка с кол-вом выбранных фильтров. */
class FiltersButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {

    /** The button's views, inflated into this FrameLayout. */
    val binding = ViewFilterButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        elevation = resources.getDimension(R.dimen.filters_button_elevation)
    }

    /**
     * For count 0 the subtitle gets spacings_12 right padding and the title is hidden; for count 3
     * it gets spacings_32 and the title shows "3". Any non-zero value, negative included, shows
     * the title.
     */
    fun setCount(count: Int) {
        binding.subtitleView.apply {
            val endPadding = if (count == 0) {
                resources.getDimensionPixelSize(R.dimen.spacings_12)
            } else {
                resources.getDimensionPixelSize(R.dimen.spacings_32)
            }

            // Only the right padding changes; the other sides keep their values.
            updatePadding(right = endPadding)
        }

        binding.titleView.apply {
            text = count.toString()
            isVisible = count != 0
        }
    }
}
