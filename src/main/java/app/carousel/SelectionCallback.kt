/*
 * Reacts to a carousel's new snapped position according to an integer kind, casting the untyped
 * target to the class that kind expects. Kinds 0 to 6 each map to one target class, and any other
 * value is treated as the prize-list view. Most kinds show position + 1 as a one-based counter,
 * while kinds 5 and 6 send a RewardWrapper through ImageLoader2.
 */
package app.carousel

import android.text.style.TextAppearanceSpan
import app.bravovan.items.MultiQuestWidgetViewHolder
import app.bindings.ZeroStateBinding
import app.ui.model.CounterUiModel
import app.ui.text.StyledTextBuilder
import analytics.ImageLoader2
import rewards.model.RewardWrapper
import ui.binding.LevelsBinding
import ru.av.vkusomania.R
import ru.av.widget.quest.view.presents.QuestPresentsCarouselView
import ru.av.widgets.carousel.news.NewsCarouselView
import ru.av.widgets.carousel.offers.OffersCarouselView
import ru.av.widgets.ecomloyalty.views.unsubscribed.EcomLoyaltyUnsubscribedPrizeListView

// type selects which kind of target reacts to the new position
class SelectionCallback(
    val target: Any,
    val type: Int,
) : PositionListener {

    override fun onPositionChanged(position: Int) {
        when (type) {

            0 -> {
                // A target of any other class throws ClassCastException here, and the same holds
                // for every branch.
                val instance = target as SnapTabSync
                with(instance.tabLayout) {
                    // The true flag also moves the tab indicator.
                    selectTab(getTabAt(position), true)
                }
            }

            1 -> {
                val instance = target as MultiQuestWidgetViewHolder
                val questCounter = instance.questCounterBinding.counterView
                val counterString = StyledTextBuilder().apply {
                    // For position 2 with 5 adapter items, this builds a styled "3", then the
                    // divider string, then "5".
                    appendStyled(
                        text = (position + 1).toString(),
                        styleSpan = TextAppearanceSpan(
                            instance.itemView.context,
                            R.style.Text_AzbukaVkusa_Regular_Header_L_Quests_Counter
                        )
                    )
                    append(instance.itemView.context.getString(R.string.quest_steps_count_divider))
                    append(instance.questAdapter.itemCount.toString())
                }
                questCounter.text = counterString
            }

            2 -> {
                val instance = target as LevelsBinding
                val headerView = instance.headerView
                // Only an existing CounterUiModel action is copied. If the action has another
                // type, the safe cast yields null and the header's action becomes null.
                headerView.uiModel = headerView.uiModel?.copy(
                    actionUiModel = (headerView.uiModel?.actionUiModel as? CounterUiModel)?.copy(
                        currentLevel = position + 1
                    )
                )
            }

            3 -> {
                val instance = target as QuestPresentsCarouselView
                // A position outside presents is ignored. For position 0 of 4 presents, the call
                // gets position 1 and total 4.
                instance.presents?.getOrNull(position)?.let { quest ->
                    val pos = position + 1
                    instance.bindPresent(
                        uiModel = quest,
                        position = pos,
                        total = instance.presents?.size ?: pos
                    )
                }
            }

            4 -> {
                val instance = target as ZeroStateBinding
                val headerView = instance.subtitleView
                // This is the same one-based counter update as kind 2, applied to the subtitle
                // view.
                headerView.uiModel = headerView.uiModel?.copy(
                    actionUiModel = (headerView.uiModel?.actionUiModel as? CounterUiModel)?.copy(
                        currentLevel = position + 1
                    )
                )
            }

            5 -> {
                val instance = target as NewsCarouselView
                val prevIndex: Int = instance.currentPosition
                // Repeated reports of the stored position send nothing. For example, moving from 1
                // to 3 sends the header at 1, the header at 3 and forward = true, then stores 3.
                if (prevIndex != position) {
                    val isScrollForward = position > prevIndex
                    // Missing items or headers become empty strings.
                    val prevTitle = instance.uiModel?.news?.getOrNull(prevIndex)?.header.orEmpty()
                    val currentTitle = instance.uiModel?.news?.getOrNull(position)?.header.orEmpty()
                    ImageLoader2.send(
                        RewardWrapper(prevTitle, currentTitle, isScrollForward)
                    )
                    instance.currentPosition = position
                }
            }

            6 -> {
                val instance = target as OffersCarouselView
                // Sends the offer's entryPoint, its header, the zero-based position and the
                // constant 6; positions without an offer send nothing.
                instance.uiModel?.offers?.getOrNull(position)?.let { offer ->
                    ImageLoader2.send(
                        RewardWrapper(
                            offer.entryPoint,
                            offer.header,
                            position,
                            6
                        )
                    )
                }
            }

            else -> {
                val instance = target as EcomLoyaltyUnsubscribedPrizeListView
                // The prize-list counter is one-based.
                val pos = position + 1
                instance.updateCounter(pos)
            }

        }
    }

}
