/*
 * Two androidx Observers drive RouletteGameFragment. One maps game state actions onto the
 * fragment's view binding, and the other turns alert effects into a bottom-sheet dialog. Both hold
 * the fragment and act on its binding or its child fragment manager whenever onChanged is called.
 */
package app.roulette6

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import androidx.lifecycle.Observer
import app.game.state.BaseAction
import app.game.state.RouletteGameData
import app.game.state.RouletteGameEmpty
import app.game.state.ShowAlertDialog
import app.module.Effect
import ru.av.roulette.screens.game.view.RouletteGameFragment
import ru.av.widgets.alert.MessageFragment
import bottomsheet.BottomSheetConfig

internal class RouletteGameObserver(
    private val fragment: RouletteGameFragment
) : Observer<BaseAction> {
    override fun onChanged(action: BaseAction) {
        when (action) {
            // The empty state leaves the views as they are; only RouletteGameData changes them.
            RouletteGameEmpty -> Unit
            is RouletteGameData -> with(fragment.binding) {
                attemptsLabel.setTextColor(action.textColor)
                // The attempts count is shown as plain decimal text, so 3 becomes "3".
                attemptsCount.text = action.currentAttempts.toString()
                rouletteWheelView.uiModel = action.rouletteWheelViewUiModel
            }
        }
    }
}

internal class RouletteGameEffectObserver(
    private val fragment: RouletteGameFragment
) : Observer<Effect> {
    override fun onChanged(effect: Effect) {
        when (effect as ShowAlertDialog) {
            is ShowAlertDialog -> {
                val alertFragment = MessageFragment.createMessageFragment(effect.messageScreenArguments, null, null)
                // Swipe is disabled on the sheet config before the dialog instance is built from
                // it.
                val dialog = BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply {
                    swipeEnabled = false
                })
                dialog.setContentFragment(alertFragment)
                // The dialog is shown through the game fragment's child manager under a fixed tag,
                // which ties it to that fragment.
                dialog.show(fragment.childFragmentManager, "RouletteGameAlert")
            }
        }
    }
}
