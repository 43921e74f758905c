/*
 * Shows the mission tiers in a horizontal list that snaps to each tier, with fixed side spacing
 * between items. Setting uiModel stores a copy in which every tier's maxMissions is the mission
 * list of the largest tier, then passes the tiers to the adapter. The adapter is created on the
 * first non-null uiModel and reuses actionProcessor at that moment, so actionProcessor must
 * already be set by then.
 */
package ru.av.widget.quest.view.missions

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.viewbinding.ViewBindings
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.events2.EventHandler
import app.missions.MissionsCarouselViewUiModel
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import device.info.FragmentArgsUtil

class MissionsCarouselView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0, 0) {

    private var adapter: MissionTiersAdapter? = null
    private val recyclerView: AvRecyclerView

    var uiModel: MissionsCarouselViewUiModel? = null
        set(value) {
            // Example: with tiers holding 2, 5 and 3 missions, all three get the 5-mission list as
            // maxMissions. On a tie, maxByOrNull keeps the first largest tier. With no tiers, it
            // returns null and there is nothing to map.
            field = value?.copy(
                missionTiers = ArrayList(value.missionTiers.let { missionTiers ->
                    // Every tier gets the missions of the tier with the most missions
                    val maxLengthTier = missionTiers.maxByOrNull { it.missions.size }
                    val maxMissions = maxLengthTier?.missions
                    missionTiers.map {
                        it.copy(maxMissions = maxMissions ?: it.maxMissions)
                    }
                })
            )
            // The field holds the adjusted copy, so reading uiModel back returns tiers with the
            // shared maxMissions rather than the values that were assigned.
            field?.let(::setupUiModel)
        }

    var actionProcessor: EventHandler? = null

    init {
        val scrollSnapHelper: SnapHelper = LinearSnapHelper()
        inflate(context, R.layout.view_missions_carousel, this)
        // Fails at construction if the inflated layout lacks the list view.
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerViewMissionTiers) as AvRecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.recyclerViewMissionTiers)
            )
        this.recyclerView = recyclerView
        scrollSnapHelper.attachToRecyclerView(recyclerView)
        FragmentArgsUtil.bottomPaddingOffset(recyclerView, R.dimen.quest_mission_tiers_list_bottom_offset)
        val dividerConfig = DividerConfig(recyclerView.context.resources)
        val spacing = dividerConfig.toPixelSize(R.dimen.quest_mission_tiers_spacing)
        dividerConfig.left = spacing
        dividerConfig.right = spacing
        recyclerView.addItemDecoration(DividerItemDecoration(dividerConfig))
    }

    /**
     * The adapter is built only once, so a later change to actionProcessor never reaches it. Only
     * the submitted list is refreshed on each call.
     */
    private fun setupUiModel(uiModel: MissionsCarouselViewUiModel) {
        if (adapter == null) {
            adapter = MissionTiersAdapter(actionProcessor!!).apply {
                recyclerView.adapter = this
            }
        }
        // toList hands the adapter a new list instance each time, separate from the ArrayList kept
        // in uiModel.
        adapter?.submitList(uiModel.missionTiers.toList())
    }
}
