/*
 * Builds a vertical list of present rows, one PresentRowView per item, at a fixed row height taken
 * from resources. Every assignment rebuilds all rows from scratch without any recycling. The whole
 * view is hidden when the list is null or empty.
 */
package ru.av.widget.quest.view.presents

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import syleno.PresentUiModel
import app.present.view.PresentRowView
import ru.av.vkusomania.R

class SyleNoListView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet, 0, 0) {
    /**
     * Read once at construction and applied to every row.
     */
    private val rowHeight: Int = resources.getDimensionPixelSize(R.dimen.quest_prize_list_row_height)

    var presents: List<PresentUiModel>? = null
        set(value) {
            field = value
            // Clearing first keeps repeated assignments from stacking duplicate rows.
            removeAllViews()
            isVisible = !value.isNullOrEmpty()
            value?.forEach { present ->
                val view = PresentRowView(context, present)
                view.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    rowHeight
                )
                addView(view)
            }
        }

    init {
        orientation = VERTICAL
    }
}
