/*
 * Binds one tier of the missions carousel from a MissionsTierUiModel. bind lays out the tier
 * twice: an invisible copy built from maxMissions, and the clickable tier with the real missions,
 * which sends its events to the EventHandler given to the holder. The tier status, which is
 * active, completed or not yet active, then sets the lock overlay, the icon, the styled date and
 * count captions, and whether the blur view blurs the clickable tier. Holders are recycled, so
 * bind sets the visibility of these views again on every call.
 */
package ui.missions

import adapter.BaseViewHolder
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.missions.ActiveMission
import app.missions.CompletedMission
import app.missions.MissionsTierUiModel
import app.missions.UnActiveMission
import app.ui.text.StyledTextBuilder
import app.util.view.ViewUtils2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewMissionsCarouselItemBinding

/**
 * actionProcessor is held only to be handed to the clickable tier view on each bind.
 */
class MissionsCarouselItemViewHolder(parent: ViewGroup, private val actionProcessor: EventHandler) :
    BaseViewHolder(parent, R.layout.view_missions_carousel_item) {

    /**
     * Delegated binding for the generated layout class over this holder's itemView.
     */
    private val binding by ViewBindingProperty { holder: MissionsCarouselItemViewHolder ->
        ViewMissionsCarouselItemBinding.bind(holder.itemView)
    }

    /**
     * The item root gets its rounded corners once, at creation; the inner views get theirs in
     * bind.
     */
    init {
        ViewUtils2.applyCornerRadius(itemView, R.dimen.quest_missions_corner_radius)
    }

    /**
     * The unchecked cast throws ClassCastException for any item that is not a MissionsTierUiModel;
     * data is not read.
     */
    override fun bind(data: List<Any?>?, item: Any) {
        item as MissionsTierUiModel
        binding.apply {
            missionsTierView.apply {
                // The copy swaps in maxMissions, and INVISIBLE keeps it in layout, so it still
                // takes up space while staying unseen.
                uiModel = item.copy(missions = item.maxMissions)
                visibility = View.INVISIBLE
            }

            missionsClickableTierView.apply {
                actionProcessor = this@MissionsCarouselItemViewHolder.actionProcessor
                uiModel = item
                ViewUtils2.applyCornerRadius(this, R.dimen.quest_missions_corner_radius)
            }

            // The lock group shows for completed and inactive tiers alike; the completed-count
            // caption may be hidden again below when missionsCompleted is null.
            groupLocked.isVisible = item.status !is ActiveMission
            textViewMissionsCompleted.isVisible = item.status is CompletedMission

            // The active branch changes nothing, so the icon and caption texts keep what the
            // layout or an earlier bind left.
            when (val status = item.status) {
                is ActiveMission -> {}
                is CompletedMission -> with(binding) {
                    missionTierIcon.setImageResource(status.iconRes)
                    // Text is rebuilt only when a date exists; otherwise stale text from a
                    // recycled holder stays but the view is hidden just after.
                    status.completionDate.let { completionDate ->
                        if (completionDate != null) {
                            textViewLockedDate.text = StyledTextBuilder().apply {
                                append(root.resources.getString(R.string.quest_missions_tier_completed_date_label))
                                appendStyled(
                                    text = completionDate,
                                    span = TextAppearanceSpan(
                                        root.context,
                                        R.style.Text_Roboto_Bold_Title_M_Missions_Carousel
                                    )
                                )
                            }
                        }
                        // isNullOrBlank also hides a present but blank date: " " is set as text
                        // yet never shown.
                        textViewLockedDate.isVisible = !completionDate.isNullOrBlank()
                    }
                    // The completed count gets the same treatment: the label plus the number in
                    // bold title style, hidden when the count is null.
                    status.missionsCompleted.let { missionsCompleted ->
                        if (missionsCompleted != null) {
                            textViewMissionsCompleted.text = StyledTextBuilder().apply {
                                append(root.resources.getString(R.string.quest_missions_tier_completed_tasks_label))
                                appendStyled(
                                    text = missionsCompleted.toString(),
                                    span = TextAppearanceSpan(
                                        root.context,
                                        R.style.Text_Roboto_Bold_Title_M_Missions_Carousel
                                    )
                                )
                            }
                        }
                        textViewMissionsCompleted.isVisible = missionsCompleted != null
                    }
                }
                is UnActiveMission -> with(binding) {
                    missionTierIcon.setImageResource(status.iconRes)
                    // Inactive tiers never show the completed count, overriding the visibility set
                    // before the when.
                    textViewMissionsCompleted.visibility = View.GONE
                    status.activationDate.let { activationDate ->
                        if (activationDate != null) {
                            textViewLockedDate.text = StyledTextBuilder().apply {
                                append(root.resources.getString(R.string.quest_missions_tier_activation_date_label))
                                appendStyled(
                                    text = activationDate,
                                    span = TextAppearanceSpan(
                                        root.context,
                                        R.style.Text_Roboto_Bold_Title_M_Missions_Carousel
                                    )
                                )
                            }
                        }
                        textViewLockedDate.isVisible = !activationDate.isNullOrBlank()
                    }
                }
            }
            // viewToBlur is set on every bind, so a recycled holder that blurred a locked tier
            // stops blurring when it is bound to an active one.
            blurViewMissionsTier.apply {
                // Only the active tier is shown without blur
                viewToBlur =
                    if (item.status is CompletedMission || item.status is UnActiveMission) missionsClickableTierView
                    else null

                ViewUtils2.applyCornerRadius(this, R.dimen.quest_missions_corner_radius)
            }
        }
    }
}
