/*
 * Drives the levels screen from the view model's output, with id choosing one of two roles. With
 * id 0 the observer takes screen states: loading shows the progress bar, and data fills the list,
 * background and scroll position. With any other id it takes one-off effects and turns the
 * take-prize messages into dialogs. The fragment must have its binding, pager adapter and layout
 * manager ready before the first value arrives.
 */
package anniversary.levels.factory

import androidx.core.view.isGone
import androidx.core.view.isVisible

import androidx.lifecycle.Observer

import app.actions.DataState
import app.actions.PrizeEvent
import app.actions.PrizeMessage
import app.actions.ReadyState
import app.actions.ShowConfirmTakePrizeActionMessage
import app.actions.ShowSubscribeNotAvailableMessage
import app.actions.ClickConfirmTakePrizeAction

import app.screen.MessageScreenArguments

import app.module.Effect

import ru.av.avanniversary.screens.levels.view.LevelsFragment

import ru.av.vkusomania.R

internal class LevelsStateObserver(
    private val fragment: LevelsFragment,
    private val id: Int
) : Observer<Any> {

    override fun onChanged(t: Any) {
        when (id) {

            0 -> {
                // The cast assumes an observer with id 0 is only attached to the state stream; any
                // other value type throws here.
                when (val state = t as PrizeEvent) {
                    ReadyState -> {
                        fragment.binding.progressBar.isVisible = true
                        fragment.binding.rvList.isGone = true
                    }
                    is DataState -> {
                        val uiModel = state.uiModel
                        fragment.binding.progressBar.isGone = true
                        fragment.binding.rvList.isVisible = true
                        fragment.binding.root.setBackgroundColor(uiModel.backgroundColor)
                        fragment.pagerAdapter.submitList(uiModel.levels)
                        // Scrolling comes after the list is submitted, so the start position is an
                        // index into the new levels.
                        fragment.layoutManager.scrollToPosition(uiModel.startPosition)
                    }
                }
            }

            else -> {
                // Effects must also be prize messages; message types other than the two handled
                // below are ignored.
                val message = (t as Effect) as PrizeMessage
                val iconId = R.drawable.ic_24_info
                if (message is ShowConfirmTakePrizeActionMessage) {
                    // Confirming the dialog sends a click action with the same prize id back to
                    // the fragment's processor, which completes the take-prize flow.
                    fragment.showMessage(
                        arguments = MessageScreenArguments(
                            titleResId = R.string.anniversary_levels_confirm_take_prize_action_dialog_title,
                            descriptionResId = R.string.anniversary_levels_confirm_take_prize_action_dialog_subtitle,
                            positiveResId = R.string.next,
                            negativeResId = R.string.cancel,
                            iconResId = iconId
                        ),
                        action = { fragment.actionProcessor.handle(ClickConfirmTakePrizeAction(message.prizeId)) }
                    )
                } else if (message is ShowSubscribeNotAvailableMessage) {
                    // This is an information-only dialog: there are no button texts and no action,
                    // so nothing follows from closing it.
                    fragment.showMessage(
                        arguments = MessageScreenArguments(
                            titleResId = R.string.anniversary_levels_subscribe_not_available_dialog_title,
                            descriptionResId = R.string.anniversary_levels_subscribe_not_available_dialog_subtitle,
                            iconResId = iconId
                        ),
                        action = null
                    )
                }
            }

        }
    }

}
