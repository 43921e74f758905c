package app.stamp.period

import app.bonus.statistics.TimePeriodSelected
import app.events.SelectedPeriodAction
import app.events2.Action2

/** The period sheet's actions that reach a statistics page's view model: a picked period. */
object SelectPeriodActionFactory : (Action2) -> Action2? {
    override fun invoke(action: Action2): Action2? = (action as? SelectedPeriodAction)?.let { TimePeriodSelected(it.period) }
}
