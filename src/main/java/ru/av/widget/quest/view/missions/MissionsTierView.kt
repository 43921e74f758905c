/*
 * Fills one mission tier's inflated layout: title, description, mission list and colours. The
 * uiModel setter writes all values into the binding at once. The actionProcessor setter forwards
 * straight to the mission list, and the uiModel setter copies it there too, so the two properties
 * can be set in either order.
 */
package ru.av.widget.quest.view.missions

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import android.view.LayoutInflater
import app.events2.EventHandler
import app.missions.MissionsTierUiModel
import loyalty.ActionExtra
import ru.av.vkusomania.databinding.ViewMissionsTierBinding
import ru.av.widgets.loyalty.views.LoyaltyMissionListView

class MissionsTierView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0, 0) {
    var uiModel: MissionsTierUiModel? = null
        set(value) {
            field = value
            value?.also {
                binding.apply {
                    textViewQuestTitle.apply {
                        text = it.title
                        // A blank title collapses the title view, while the description stays
                        // visible even when empty.
                        isVisible = it.title.isNotBlank()
                        setTextColor(it.textColor)
                    }
                    textViewQuestDescription.apply {
                        text = it.description
                        setTextColor(it.textColor)
                    }
                    loyaltyMissionsListQuest.apply {
                        actionProcessor = this@MissionsTierView.actionProcessor
                        evenRowBackground = it.evenBackgroundColor
                        oddRowBackground = it.oddBackgroundColor
                        // Only missions of type ActionExtra are shown; any other entries are
                        // silently dropped.
                        missions = it.missions.filterIsInstance<ActionExtra>()
                    }
                    // The binding has no such method, so this colours the tier view itself rather
                    // than a child.
                    setBackgroundColor(it.backgroundColor)
                }
            }
        }
    var actionProcessor: EventHandler? = null
        set(value) {
            field = value
            binding.loyaltyMissionsListQuest.actionProcessor = value
        }

    private val binding: ViewMissionsTierBinding

    init {
        binding = ViewMissionsTierBinding.inflate(LayoutInflater.from(context), this)
    }
}
