package familymappers

import app.events2.Action2
import family4.NavigateBack

/** The family screen's view mappers (FamilyFragment). */
object FamilyActionMappers {
    /** The navigation bar's buttons go back. */
    val navigationBarMapper: (Action2) -> Action2 = { NavigateBack }
}
