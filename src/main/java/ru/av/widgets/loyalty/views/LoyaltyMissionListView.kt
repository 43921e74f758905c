/*
 * Builds a vertical list with one LoyaltyMissionRowView per mission, in alternating odd and even
 * row colors and at a fixed row height. Setting the missions or either color rebuilds every row
 * from scratch through updateRows. The colors and the height can come from XML attributes read
 * once in init. The list hides itself whenever it has no missions.
 */
package ru.av.widgets.loyalty.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import loyalty.ActionExtra
import missionstyle.LoyaltyMissionListAttrs
import app.loyalty.ui.LoyaltyMissionRowView
import ru.av.vkusomania.R
import kotlin.math.roundToInt

class LoyaltyMissionListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet, 0, 0) {

    /**
     * Passed to each row when it is built, so a new handler reaches the rows only after the next
     * rebuild.
     */
    var actionProcessor: EventHandler? = null
    var missions: List<ActionExtra>? = null
        set(value) {
            field = value
            updateRows()
        }

    /**
     * The setter runs during init too; with missions still null each run clears the rows and hides
     * the view.
     */
    var oddRowBackground = ContextCompat.getColor(context, R.color.grey_90)
        set(value) {
            field = value
            updateRows()
        }

    var evenRowBackground = ContextCompat.getColor(context, R.color.grey_90)
        set(value) {
            field = value
            updateRows()
        }

    /**
     * Has no setter and changes only in init, so changing it later does not resize the rows.
     */
    private var rowHeight = resources.getDimensionPixelSize(R.dimen.loyalty_mission_row_height)

    init {
        orientation = VERTICAL

        context.obtainStyledAttributes(
            attributeSet,
            LoyaltyMissionListAttrs.styleable,
            0,
            0,
        ).apply {
            // Styleable indices: 0 is the row height, 1 the even color and 2 the odd color; a
            // missing attribute keeps the grey default.
            oddRowBackground = if (hasValue(2)) getColor(2, oddRowBackground) else oddRowBackground
            evenRowBackground = if (hasValue(1)) getColor(1, evenRowBackground) else evenRowBackground
            val defaultRowHeight = rowHeight.toFloat()
            // getDimension returns pixels as a float, rounded to the nearest whole pixel; for
            // example 48.6 becomes 49.
            rowHeight = (if (hasValue(0)) getDimension(0, defaultRowHeight) else defaultRowHeight).roundToInt()
        }.recycle()
    }

    fun updateRows() {
        removeAllViews()

        // Both null and an empty list hide the view.
        isVisible = missions.isNullOrEmpty().not()

        missions?.onEachIndexed { index, mission ->
            addView(
                LoyaltyMissionRowView(context, mission, actionProcessor).apply {
                    // Rows fill the width and use the height read in init.
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, rowHeight)
                    // Rows are counted from one, so the first row is odd.
                    setBackgroundColor(if ((index + 1) % 2 == 0) evenRowBackground else oddRowBackground)
                },
            )
        }
    }
}
