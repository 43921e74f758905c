package app.filter.mvi

import app.events2.Action2

/** A user action on the filters screen. */
sealed class FilterAction : Action2

/** The apply button: the ticked values go back to the filters sheet. */
object ApplyFilters : FilterAction()

/** The clear button: every value is unticked. */
object ClearFilters : FilterAction()

/** The back button: the page closes without handing anything back. */
object BackAction : FilterAction()
