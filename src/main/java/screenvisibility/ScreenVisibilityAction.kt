package screenvisibility

import app.events2.Action2

/** The screen was hidden or shown again (a fragment's onHiddenChanged). */
data class ScreenVisibilityAction(val hidden: Boolean) : Action2
