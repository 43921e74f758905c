package roulette.screens

import android.view.View
import app.roulette5.TelbeLixAction
import ru.av.roulette.screens.telbelix.TelbeLixFragment

class TelbeLixClickListener(val screen: TelbeLixFragment, val actionIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only index 0 triggers the primary action; any other value, even negative, triggers the
        // secondary.
        when (actionIndex) {
            0 -> {
                screen.viewModel.handle(TelbeLixAction.Close)
            }
            else -> {
                screen.viewModel.handle(TelbeLixAction.Buy)
            }
        }
    }
}
