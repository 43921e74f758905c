package ru.av.widget.quest.view.missions

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bindings.BonusGetBinding
import androidx.viewbinding.ViewBindings
import app.events2.EventHandler
import app.missions.MissionsTierUiModel
import ru.av.vkusomania.R
import ru.av.widgets.loyalty.views.LoyaltyMissionListView

class MissionsTierView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0, 0) {
    /**
     * Null is stored without touching the views, which keep the previous model's content.
     */
    var uiModel: MissionsTierUiModel? = null
        set(value) {
            field = value
            value?.also {
                binding.apply {
                    (title as AppCompatTextView).apply {
                        text = it.title
                        // A blank title hides the title view. The description stays visible even
                        // when empty.
                        isVisible = it.title.isNotBlank()
                        setTextColor(it.textColor)
                    }
                    (description as AppCompatTextView).apply {
                        text = it.description
                        setTextColor(it.textColor)
                    }
                    (missionList as LoyaltyMissionListView).apply {
                        // Copied here as well, so the list gets the current handler whichever of
                        // uiModel and actionProcessor is set first.
                        actionProcessor = this@MissionsTierView.actionProcessor
                        evenRowBackground = it.evenBackgroundColor
                        oddRowBackground = it.oddBackgroundColor
                        missions = it.missions
                    }
                    setBackgroundColor(it.backgroundColor)
                }
            }
        }
    /**
     * Passed straight to the mission list, so a handler set after uiModel still reaches it.
     */
    var actionProcessor: EventHandler? = null
        set(value) {
            field = value
            (binding.missionList as LoyaltyMissionListView).actionProcessor = value
        }

    private val binding: BonusGetBinding

    /**
     * A layout missing any required child fails here with that resource name, rather than later on
     * a null view.
     */
    init {
        inflate(context, R.layout.view_missions_tier, this)
        val missionList = ViewBindings.findChildViewById<android.view.View>(this, R.id.loyaltyMissionsListQuest) as LoyaltyMissionListView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.loyaltyMissionsListQuest)
            )
        val description = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewQuestDescription) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewQuestDescription)
            )
        val title = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewQuestTitle) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewQuestTitle)
            )
        binding = BonusGetBinding(this, missionList, description, title, 12)
    }
}
