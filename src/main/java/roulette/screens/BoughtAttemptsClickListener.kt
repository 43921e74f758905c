/*
 * Forwards a tap on the bought-attempts screen to its view model as one of two actions, chosen by
 * actionIndex.
 */
package roulette.screens

import android.view.View
import app.roulette5.BoughtAttemptsAction
import ru.av.roulette.screens.telbelix.BoughtAttemptsFragment

class BoughtAttemptsClickListener(val screen: BoughtAttemptsFragment, val actionIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionIndex) {
            0 -> {
                screen.viewModel.handle(BoughtAttemptsAction.Close)
            }
            else -> {
                screen.viewModel.handle(BoughtAttemptsAction.Buy)
            }
        }
    }
}
