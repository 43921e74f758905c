package about

import kotlinx.parcelize.Parcelize

/** The About screen before its data is shown. */
@Parcelize
data object InitialState : AboutAppState()
